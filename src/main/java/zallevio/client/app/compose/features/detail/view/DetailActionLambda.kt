/*
 * Maps one integer actionId to a fixed change on DetailViewModel state, so a single class serves
 * every dialog and overlay callback of the detail screen. Each invoke writes the flags or calls
 * for its id and keeps no state of its own.
 */
package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.trips.viewmodel.TripsMode

/** The detail screen's dialog / overlay callbacks, selected by [actionId]. */
class DetailActionLambda(
    val viewModel: DetailViewModel,
    val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        // Any id outside 0..19 falls through to hiding the other-user dialog.
        when (actionId) {
            0 -> viewModel.showAlert.value = false
            1 -> viewModel.showDatePicker.value = false
            2 -> viewModel.showCancelDialog.value = false
            3 -> viewModel.showReservationWarning.value = false
            4 -> viewModel.isSearching.value = true
            5 -> viewModel.showCancelDialog.value = true
            6 -> viewModel.showLoadingScreen.value = false
            // Stores the trimmed pickup text as the only reference. For example, "  A12 " becomes
            // ["A12"], and text of only spaces leaves references null.
            7 -> {
                val text = viewModel.pickupText.value.trim()
                viewModel.bookingStore.bookingCallback.value.references = text.takeIf { it.isNotEmpty() }?.let { listOf(it) }
                viewModel.showLoadingScreen.value = false
            }
            8 -> viewModel.repriceLoading.value = false
            // Cases 9 to 12 clear the reprice spinner before opening the next step.
            9 -> {
                viewModel.repriceLoading.value = false
                viewModel.showSplitFare.value = true
            }
            10 -> {
                viewModel.repriceLoading.value = false
                viewModel.showDatePicker.value = true
            }
            11 -> {
                viewModel.repriceLoading.value = false
                viewModel.isSearching.value = true
            }
            12 -> {
                viewModel.repriceLoading.value = false
                viewModel.showTimePicker.value = true
            }
            // This is the reverse of case 7: the first stored reference goes back into pickupText,
            // or "" when the reference list is null or empty.
            13 -> {
                viewModel.pickupText.value =
                    viewModel.bookingStore.bookingCallback.value.references?.firstOrNull() ?: ""
                viewModel.repriceLoading.value = false
                viewModel.showLoadingScreen.value = true
            }
            14 -> {
                viewModel.showConfirmDialog.value = false
                viewModel.showTimePicker.value = true
            }
            15 -> viewModel.showDatePicker.value = false
            16 -> viewModel.repriceIfNeeded()
            17 -> {
                viewModel.activeDialog.value = null
                viewModel.forceConfirm()
            }
            // The dialog is cleared even when contentHost is null and no navigation happens.
            18 -> {
                viewModel.activeDialog.value = null
                viewModel.contentHost?.invoke(TripsMode.LIST)
            }
            19 -> viewModel.activeDialog.value = null
            else -> viewModel.showOtherUserDialog.value = false
        }
    }
}
