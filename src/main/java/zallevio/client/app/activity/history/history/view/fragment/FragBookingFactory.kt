/*
 * Works like the assigned-history factory but for the booking fragment, choosing by mode: mode 0
 * launches dialogErrorBooking and returns Unit, modes 1–3 build the presenter, adapter or error
 * dialog, and any other value loads the next bookings page without a loading row.
 */
package zallevio.client.app.activity.history.history.view.fragment

import androidx.lifecycle.lifecycleScope
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryBooking
import kotlinx.coroutines.launch

class FragBookingFactory(
    private val fragment: FragHistoryBooking,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any = when(mode) {
        0 -> {
            fragment.lifecycleScope.launch {
                dialogErrorBooking(fragment)
            }
            Unit
        }
        1 -> HistoryPresenterImpl(
            fragment,
            fragment,
        )
        // Handler mode 1 makes a tapped row open the booking detail screen.
        2 -> AdapterHistoryBooking(
            HistoryItemHandler(fragment, 1)
        )
        // The dialog's callback is this class in mode 0, which launches dialogErrorBooking.
        3 -> DialogError(
            fragment.requireContext(),
            FragBookingFactory(
                fragment = fragment,
                mode = 0
            )
        )
        else -> fragment.loadBookings(showLoading = false, reset = false)
    }
}
