/*
 * Applies results from pickers, sheets and other screens to the detail view model. The kind
 * decides what the argument is and where it is stored. Most kinds write a state flag or a
 * coordinator value. Kinds 0, 1 and 8 change the schedule, the selection or the promo, so they
 * call repriceIfNeeded afterwards to keep the offer in line with the new input. The argument is
 * cast without checks, so pairing a kind with the wrong type throws ClassCastException.
 */
package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.core.utils.ContactInfo
import zallevio.client.app.compose.core.utils.EditableContact
import zallevio.client.app.compose.core.utils.toBookingForOtherUser
import zallevio.client.app.compose.designsystem.components.SheetDetent
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.promo.BeanPromo
import java.time.ZoneId
import java.util.Date

class DetailViewModelActions(
    val receiver: DetailViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        when (this.kind) {
            0 -> {
                val choice = p0 as ScheduleChoice
                when (choice) {
                    is ScheduleChoice.Now -> {
                        receiver.coordinator.setScheduledAt(null)
                        receiver.showCancelDialog.value = false
                    }
                    is ScheduleChoice.Later -> {
                        val at = choice.dateTime
                        // A Later choice is a local date-time read in the system zone; for
                        // example, 10:00 in a UTC+2 zone becomes 08:00 UTC. If isAfterMinLead
                        // rejects it, nothing is stored and the dialog stays open, yet the reprice
                        // below still runs.
                        val date = Date.from(at.atZone(ZoneId.systemDefault()).toInstant())
                        if (receiver.isAfterMinLead(date)) {
                            receiver.coordinator.setScheduledAt(at.atZone(ZoneId.systemDefault()).toInstant())
                            receiver.showCancelDialog.value = false
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                receiver.repriceIfNeeded()
            }
            1 -> {
                val ids = p0 as List<Nothing>
                // The incoming list replaces the previous selection outright rather than being
                // merged with it.
                receiver.coordinator.selectedIds.value = ids
                receiver.showSelectionSheet.value = false
                receiver.repriceIfNeeded()
            }
            2 -> {
                val editable = p0 as EditableContact
                receiver.coordinator.updateBookingForOtherUser(editable.toBookingForOtherUser())
                receiver.showTimePicker.value = false
            }
            3 -> {
                val fields = p0 as List<Nothing>
                val coordinator = receiver.coordinator
                val flow = coordinator.bookingContext
                // Without dynamic-field support the booking context keeps none.
                if (!coordinator.supportsDynamicFields()) {
                    flow.value = flow.value.copy(dynamicFields = null)
                } else {
                    flow.value = flow.value.copy(dynamicFields = fields)
                    // Only the supported branch updates the coordinator's own dynamicFields; the
                    // unsupported branch clears the booking context's copy and leaves the
                    // coordinator's value unchanged.
                    coordinator.dynamicFields = fields
                }
            }
            4 -> receiver.searchText.value = p0 as String
            5 -> receiver.showPaymentError.value = p0 as Boolean
            6 -> receiver.sheetDetent.value = p0 as SheetDetent
            7 -> receiver.applyOfferResponse(p0 as BeanOfferResponse)
            8 -> {
                val promo = p0 as BeanPromo
                receiver.coordinator.applyPromo(promo.id)
                receiver.repriceIfNeeded()
            }
            9 -> receiver.pickupText.value = p0 as String
            10 -> {
                val picked = p0 as ContactInfo
                // A picked contact is rebuilt as an EditableContact so it goes through the same
                // toBookingForOtherUser conversion as kind 2. Unlike kind 2, this branch closes
                // the confirm dialog as well as the time picker.
                val contact = EditableContact(
                    dialCode = picked.dialCode,
                    phone = picked.phone,
                    name = picked.name,
                )
                receiver.coordinator.updateBookingForOtherUser(contact.toBookingForOtherUser())
                receiver.showConfirmDialog.value = false
                receiver.showTimePicker.value = false
            }
            else -> {
                // Every kind not listed above, including any value over 10, lands here and is
                // treated as a cost-center result.
                val costCenter = p0 as BeanProfileCostCenterResponse
                receiver.coordinator.setCostCenter(costCenter, false)
                receiver.showDatePicker.value = false
            }
        }
    }
}
