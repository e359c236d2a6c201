/*
 * Supplies the history tab fragments to a ViewPager2. It chooses a two-page or three-page layout
 * from the mobileBookingButtonHide config flag, which is read on each createFragment call.
 */
package zallevio.client.app.activity.history.history.view.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zallevio.core.activity.BaseFragment
import zallevio.client.app.activity.history.history.view.fragment.FragHistoryAssigned
import zallevio.client.app.activity.history.history.view.fragment.FragHistoryBooking
import zallevio.client.app.activity.history.history.view.fragment.FragHistoryCompleted
import zallevio.client.logic.locator.ServiceLocator

class AdapterHistoryPager(
    activity: FragmentActivity,
    val pageCount: Int
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pageCount

    /**
     * pageCount comes from the caller and must match the flag: with the flag set and pageCount 3,
     * positions 1 and 2 both become FragHistoryCompleted.
     */
    override fun createFragment(position: Int): BaseFragment {
        ServiceLocator.initialized
        val config = ServiceLocator.configRepository.getConfig()

        // With the flag set the booking tab is left out, and any position past the known ones
        // falls back to the completed tab.
        return if (config.mobileBookingButtonHide) {
            when (position) {
                0 -> FragHistoryAssigned()
                1 -> FragHistoryCompleted()
                else -> FragHistoryCompleted()
            }
        } else {
            when (position) {
                0 -> FragHistoryAssigned()
                1 -> FragHistoryBooking()
                2 -> FragHistoryCompleted()
                else -> FragHistoryCompleted()
            }
        }
    }

}
