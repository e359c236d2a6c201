/*
 * Serves as the row-click callback, taking item, position and view as Any and casting them by
 * mode. Mode 0 treats the fragment as the assigned-history one and launches saveSelectedService
 * with the item on its lifecycle scope. Mode 1 opens the booking detail screen, and any other mode
 * opens the completed detail screen. Both screens receive the item as JSON. Each cast throws
 * ClassCastException if the mode does not match the fragment or argument types.
 */
package zallevio.client.app.activity.history.history.view.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.bean.BeanMapper
import zallevio.client.app.activity.history.booking.view.ActBookingDetail
import zallevio.client.app.activity.history.complete.view.ActCompleteDetail
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.launch

class HistoryItemHandler(
    private val fragment: BaseFragment,
    private val mode: Int
) : (Any, Any, Any) -> Unit {
    override fun invoke(item: Any, position: Any, view: Any) {
        when(mode) {
            0 -> {
                fragment as FragHistoryAssigned
                item as BeanOngoingResponse
                // position and view are cast only as type checks, and their values are not used
                // afterwards.
                position as Int
                view as View
                fragment.lifecycleScope.launch {
                    fragment.saveSelectedService(item)
                }
            }
            1 -> {
                fragment as FragHistoryBooking
                item as BeanHistoryResult
                position as Int
                view as View
                val intent = Intent(fragment.context, ActBookingDetail::class.java)
                // The receiving activity must read the JSON under the same "HistoryResult" key.
                intent.putExtra("HistoryResult", BeanMapper.toJson(item))
                fragment.startActivity(intent)
            }
            else -> {
                fragment as FragHistoryCompleted
                item as BeanHistoryResult
                position as Int
                view as View
                val intent = Intent(fragment.context, ActCompleteDetail::class.java)
                // Uses the same extra key as the booking branch, with a different target activity.
                intent.putExtra("HistoryResult", BeanMapper.toJson(item))
                fragment.startActivity(intent)
            }
        }
    }
}
