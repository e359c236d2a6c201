/*
 * Compose sheets and offer-sheet parts for the ride detail screen, all driven by a DetailViewModel
 * and its coordinator. Sheets close either by clearing a view model flag such as
 * showChooseRideSheet or showCancelAlert, or by calling a dismiss method. Choices are written into
 * the coordinator: a picked offer through selectOffer, a coupon or a schedule by storing a copied
 * offerContext value, and each write is followed by a view model refresh. Scheduling takes two
 * sheets that share pendingDate: UpdateDateSheet stores the picked date and opens the time picker,
 * and TimePickerSheet applies it on confirm.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import zallevio.client.app.compose.designsystem.components.ConfirmSheet
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.components.SheetDetent
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.detail.domain.RideShortDateFormatter
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.core.stores.BookingContext
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.promo.BeanPromo
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

// The detail screen's smaller sheets: each shows what its call passes and runs its callbacks.

/** Days ahead a reservation may be picked in the schedule sheets. */
internal const val MAX_DAYS_AHEAD = 7

/**
 * Shared frame for the full sheets: the content lambda runs inside this Column, so its children
 * get the 8dp gap and the top-rounded background.
 */
@Composable
private fun SheetColumn(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(BrandColors.fallback, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

@Composable
private fun SheetTitle(text: String) = Text(text, style = BrandFont.primaryBold(16f), color = BrandColors.primary)

@Composable
private fun SheetText(text: String) = Text(text, style = BrandFont.primaryRegular(14f))

/** Applies a scheduled time (null for now) to the offer context and refreshes the footer. */
private fun applySchedule(vm: DetailViewModel, date: LocalDateTime?) {
    val context = vm.getCoordinator().offerContext
    // The local date-time is turned into an Instant in the device's time zone, so 10:00 on a
    // device at UTC-5 is stored as 15:00 UTC. Null stays null, which marks an immediate ride, and
    // copy keeps every other field of the context.
    context.value = context.value.copy(scheduledAt = date?.atZone(ZoneId.systemDefault())?.toInstant())
    // This runs after the context is written, so the footer is rebuilt from the current offer list
    // with the new time already in place.
    vm.updateFooter(vm.offerList.value)
}

@Composable
fun DetailTopInfo(vm: DetailViewModel, visible: Boolean) {
    val summary by vm.vehicleAttributeSummary.collectAsStateWithLifecycle()
    // Nothing shows until the view model has a summary, even when visible is true. orEmpty is only
    // there because a delegated value is not smart-cast to non-null.
    if (visible && summary != null) {
        Text(summary.orEmpty(), style = BrandFont.primaryMedium(12f), modifier = Modifier.background(BrandColors.fallback, RoundedCornerShape(8.dp)).padding(8.dp))
    }
}

@Composable
fun OfferSheetHeader(selectedOffer: BeanOffer?, offerResponse: BeanOfferResponse?) {
    // The offer sheet's rows lie on the sheets' own ground (SheetColumn's), not on the brand red they are written in.
    Column(Modifier.fillMaxWidth().background(BrandColors.fallback).padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Falls back to the prompt text when no offer, or an offer without a service type, is
        // selected.
        SheetTitle(selectedOffer?.serviceType?.name ?: "Elige tu servicio")
        offerResponse?.offerBasedOnPayment?.name?.let { SheetText(it) }
    }
}

@Composable
fun OfferSheetBody(selectedOffer: BeanOffer?, offers: List<BeanOffer>, sheetDetent: SheetDetent, vm: DetailViewModel) {
    Column(Modifier.fillMaxWidth().background(BrandColors.fallback).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // An offer is drawn as chosen when its referenceId equals the selected offer's
        // referenceId.
        offers.forEach { offer ->
            OfferButton(offer, offer.referenceId == selectedOffer?.referenceId) { selectOffer(vm, offer) }
        }
    }
}

private fun selectOffer(vm: DetailViewModel, offer: BeanOffer) {
    // The coordinator gets the offer together with the current list's payment-based offer, which
    // is null before any list exists. The other-user support flag is refreshed only after the
    // coordinator holds the new offer.
    vm.getCoordinator().selectOffer(offer, vm.offerList.value?.offerBasedOnPayment)
    vm.updateOtherUserSupportFlag()
}

@Composable
fun ChooseServiceSheet(
    vm: DetailViewModel,
    promoServiceIds: List<String>,
    onOpenCoupon: () -> Unit,
    offerResponse: BeanOfferResponse?,
    promoCode: BeanPromo?,
    promotions: List<BeanPromo>,
    promoMessage: String?,
    paymentMethod: BeanPaymentsCardResponse?,
    scheduledDate: Instant?,
) {
    SheetColumn {
        SheetTitle("Elige tu servicio")
        // Reads the coordinator's selected offer, so this sheet highlights the same offer that
        // OfferSheetBody sets.
        val selected by vm.getCoordinator().selectedOffer.collectAsStateWithLifecycle()
        (offerResponse?.offers ?: emptyList()).forEach { offer ->
            if (offer.serviceType?.id?.toString() in promoServiceIds) SheetText("Promo")
            OfferButton(offer, offer.referenceId == selected?.referenceId) {
                selectOffer(vm, offer)
                // Choosing a service here also closes this sheet.
                vm.showChooseRideSheet.value = false
            }
        }
        // The payment line prefers the offer response's payment name. Otherwise it shows the
        // card's brand and last digits joined by a space, for example Visa 4242, and a dash when
        // neither exists.
        SheetText(offerResponse?.offerBasedOnPayment?.name ?: paymentMethod?.let { listOfNotNull(it.brand, it.last_digit_card).joinToString(" ") } ?: "—")
        // No scheduled date is shown as an immediate ride.
        SheetText(scheduledDate?.let { RideShortDateFormatter.shortFormatter.format(it) } ?: "Inmediato")
        promotions.forEach { SheetText(it.code ?: it.description.orEmpty()) }
        promoMessage?.let { SheetText(it) }
        // The coupon button shows the applied code, or Cupón when none is applied.
        PrimaryButton(promoCode?.code ?: "Cupón", false, onOpenCoupon)
        SecondaryButton("Cerrar", false) { vm.showChooseRideSheet.value = false }
    }
}

@Composable
fun AliasSheet(vm: DetailViewModel) {
    val origin = vm.getCoordinator().origin()
    SheetColumn {
        // The title prefers the saved favourite alias, then the place's main text, then a generic
        // label.
        SheetTitle(origin?.favoriteAlias ?: origin?.mainText ?: "Origen")
        PrimaryButton("Aceptar", false, { vm.dismissAliasDialog() })
    }
}

@Composable
fun OtherUserSheet(vm: DetailViewModel, otherUser: BeanBookingForOtherUser?, draft: BeanBookingForOtherUser?) {
    // A draft being edited takes precedence over the stored passenger.
    val user = draft ?: otherUser
    SheetColumn {
        SheetTitle("Pasajero")
        // Missing name parts are dropped before joining with a space, and a dash shows when both
        // are missing.
        SheetText(listOfNotNull(user?.firstName, user?.firstLastName).joinToString(" ").ifEmpty { "—" })
        // The phone line appears only when there is a cellphone, with the country code in front
        // when one is present.
        user?.cellphone?.let { SheetText(listOfNotNull(user.countryCode, it).joinToString(" ")) }
        PrimaryButton("Aceptar", false, {
            // Accepting stores the shown user, draft included, as the selected passenger before
            // the sheet closes.
            vm.getCoordinator().selectedPassengerInfo.value = user
            vm.dismissOtherUserSheet()
        })
    }
}

@Composable
fun UpdateDateSheet(vm: DetailViewModel, pendingDate: MutableState<LocalDateTime?>) {
    ScheduleSheet("Actualiza la fecha", pendingDate.value, vm.reservationMinLeadMinutesInt, MAX_DAYS_AHEAD, "La reserva necesita más anticipación", { vm.dismissUpdateDateDialog() }) { date ->
        pendingDate.value = date
        vm.dismissUpdateDateDialog()
        // The dialog is closed first in both cases. Null means now and is applied at once; a date
        // is only kept in pendingDate while the time picker opens to confirm it.
        if (date == null) applySchedule(vm, null) else vm.showTimePickerDialog.value = true
    }
}

@Composable
fun CancelSheet(vm: DetailViewModel) {
    // Aceptar drops the request: the router's step that the host gives (back to the start).
    ConfirmSheet("Cancelar", null, "Aceptar", "Volver", true, false, onCancel = { vm.showCancelAlert.value = false }, onConfirm = {
        vm.showCancelAlert.value = false
        vm.routerAction?.invoke()
    })
}

@Composable
fun TimePickerSheet(vm: DetailViewModel, pendingDate: MutableState<LocalDateTime?>) {
    // The date is read at composition, so confirming applies the same value the message shows.
    val date = pendingDate.value
    // The message shows the pending date in the device's zone; a null date passes no message.
    ConfirmSheet("Confirmar hora", date?.let { RideShortDateFormatter.shortFormatter.format(it.atZone(ZoneId.systemDefault())) }, "Confirmar", "Cancelar", true, false,
        onCancel = { vm.dismissTimePickerDialog() },
        onConfirm = {
            applySchedule(vm, date)
            vm.dismissTimePickerDialog()
        })
}

@Composable
fun CouponSheet(vm: DetailViewModel) {
    val promotions by vm.promotions.collectAsStateWithLifecycle()
    SheetColumn {
        SheetTitle("Cupones")
        // Each coupon row shows its code, or its description when it has no code. Tapping a row
        // applies that coupon and then closes the sheet.
        promotions.forEach { promo ->
            Text(promo.code ?: promo.description.orEmpty(), style = BrandFont.primaryRegular(14f), modifier = Modifier.clickable {
                applyPromo(vm, promo)
                vm.dismissCouponSheet()
            })
        }
        SecondaryButton("Cerrar", false) { vm.dismissCouponSheet() }
    }
}

/** The picked coupon goes into the offer context and the offers are priced again with it. */
private fun applyPromo(vm: DetailViewModel, promo: BeanPromo) {
    val context = vm.getCoordinator().offerContext
    // The promo id and needsPromoRecheck are set in one copy, and repriceIfNeeded runs afterwards
    // so it sees both.
    context.value = context.value.copy(promoId = promo.id, needsPromoRecheck = true)
    vm.repriceIfNeeded()
}

@Composable
fun ContactSheet(vm: DetailViewModel, sheetMode: Int, booking: BookingContext) {
    // The contact comes from the booking context, not from the view model; vm is used here only to
    // close the sheet.
    val contact = booking.forOtherUser
    SheetColumn {
        SheetTitle("Contacto")
        SheetText(listOfNotNull(contact?.firstName, contact?.firstLastName).joinToString(" ").ifEmpty { "—" })
        contact?.cellphone?.let { SheetText(listOfNotNull(contact.countryCode, it).joinToString(" ")) }
        PrimaryButton("Aceptar", false, { vm.dismissContactSheet() })
    }
}
