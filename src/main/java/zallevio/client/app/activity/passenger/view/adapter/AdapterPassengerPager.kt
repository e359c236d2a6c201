/*
 * Supplies the passenger pager's pages: a corporate page comes first when the configuration
 * enables other-collaborator requests, and otherwise every page is a visitor page.
 */
package zallevio.client.app.activity.passenger.view.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zallevio.core.activity.BaseFragment
import zallevio.client.app.activity.passenger.view.fragment.FragPassengerCorporate
import zallevio.client.app.activity.passenger.view.fragment.FragPassengerVisitor
import zallevio.client.logic.locator.ServiceLocator

/**
 * tabCount is fixed at construction and becomes the page count.
 */
class AdapterPassengerPager(activity: FragmentActivity, private val tabCount: Int) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return tabCount
    }

    override fun createFragment(position: Int): BaseFragment {

        return ServiceLocator.run {
            // Read again for each page, so the choice follows the current configuration.
            when (configRepository.getConfig().requestServiceOtherCollaborator) {
                true -> {
                    // With two tabs, position 0 gives the corporate page and 1 the visitor page;
                    // any higher position also falls back to visitor.
                    when (position) {
                        0 -> FragPassengerCorporate()
                        1 -> FragPassengerVisitor()
                        else -> FragPassengerVisitor()
                    }
                }

                else -> {
                    when (position) {
                        0 -> FragPassengerVisitor()
                        else -> FragPassengerVisitor()
                    }
                }
            }
        }
    }
}
