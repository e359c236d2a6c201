package zallevio.client.app.compose.features.detail.view

import android.location.Location
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.DetentBottomSheet
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.app.map.compose.DetailRouteMapView
import zallevio.client.app.map.compose.helpers.toLatLng
import java.time.LocalDateTime

// DetailScreen

@Composable
fun DetailScreenView(
    vm: DetailViewModel,
    promoServiceIds: List<String>,
    sheetMode: Int,
    mapStyle: String?,
    onBack: () -> Unit,
    onTapMarker: () -> Unit,
    onOpenPayment: () -> Unit,
    onOpenDate: () -> Unit,
    onOpenCoupon: () -> Unit,
    askConfirm: () -> Unit,
    onConfirm: () -> Unit,
    onTapCampaign: () -> Unit,
    mapBottomPadding: Dp = 380.dp,
) {
    // Each flow is collected only while the lifecycle is at least STARTED. Values read here are
    // the latest seen while collecting.
    val isMapFollowing by vm.isMapFollowing.collectAsStateWithLifecycle()
    val mapSessionId by vm.mapSessionId.collectAsStateWithLifecycle()
    val showTopInfo by vm.showTopInfo.collectAsStateWithLifecycle()
    val offers by vm.offers.collectAsStateWithLifecycle()
    val isResolving by vm.isResolving.collectAsStateWithLifecycle()
    val sheetDetent by vm.sheetDetent.collectAsStateWithLifecycle()
    val sheetHeight by vm.sheetHeight.collectAsStateWithLifecycle()
    val selectedOffer by vm.coordinator.selectedOffer.collectAsStateWithLifecycle()
    val footerState by vm.footerState.collectAsStateWithLifecycle()
    val showChooseSheet by vm.showChooseSheet.collectAsStateWithLifecycle()
    val promoCode by vm.coordinator.promoCode.collectAsStateWithLifecycle()
    val offerResponse by vm.offerResponse.collectAsStateWithLifecycle()
    val promotions by vm.promotions.collectAsStateWithLifecycle()
    val paymentMethod by vm.coordinator.paymentMethod.collectAsStateWithLifecycle()
    val scheduledDate by vm.coordinator.scheduledDate.collectAsStateWithLifecycle()
    val activeDialog by vm.activeDialog.collectAsStateWithLifecycle()
    val scheduledCreatedDialog by vm.scheduledCreatedDialog.collectAsStateWithLifecycle()
    val showDateDialog by vm.showDateDialog.collectAsStateWithLifecycle()
    val pickedDate by vm.pickedDate.collectAsStateWithLifecycle()
    val showOtherUserSheet by vm.showOtherUserSheet.collectAsStateWithLifecycle()
    val otherUser by vm.coordinator.otherUser.collectAsStateWithLifecycle()
    val otherUserDraft by vm.otherUserDraft.collectAsStateWithLifecycle()
    val showAliasDialog by vm.showAliasDialog.collectAsStateWithLifecycle()
    val showUpdateDateDialog by vm.showUpdateDateDialog.collectAsStateWithLifecycle()
    val showCancelDialog by vm.showCancelDialog.collectAsStateWithLifecycle()
    val showTimePickerDialog by vm.showTimePickerDialog.collectAsStateWithLifecycle()
    val showSuccessDialog by vm.showSuccessDialog.collectAsStateWithLifecycle()
    val successMessage by vm.successMessage.collectAsStateWithLifecycle()
    val showCouponSheet by vm.showCouponSheet.collectAsStateWithLifecycle()
    val showConfirmSheet by vm.showConfirmSheet.collectAsStateWithLifecycle()
    val showContactSheet by vm.showContactSheet.collectAsStateWithLifecycle()
    val showSearchDialog by vm.showSearchDialog.collectAsStateWithLifecycle()
    val contactOptions by vm.coordinator.contactOptions.collectAsStateWithLifecycle()
    val mapMarkers by vm.mapMarkers.collectAsStateWithLifecycle()
    val serviceConfirmDialog by vm.serviceConfirmDialog.collectAsStateWithLifecycle()
    val promoMessage by vm.promoMessage.collectAsStateWithLifecycle()

    // Date picked in the update-date sheet, shared with the time picker sheet
    val pendingDate = remember { mutableStateOf<LocalDateTime?>(null) }

    // Back always goes to this handler, and the order of branches is the priority: each press
    // closes only the first open overlay it finds. onBack runs only when none of the listed ones
    // is open.
    BackHandler(true) {
        when {
            showChooseSheet -> vm.dismissChooseSheet()
            showDateDialog -> vm.dismissDateDialog()
            showAliasDialog -> vm.dismissAliasDialog()
            showSearchDialog -> vm.dismissSearchDialog()
            showOtherUserSheet -> vm.dismissOtherUserSheet()
            showUpdateDateDialog -> vm.dismissUpdateDateDialog()
            showCancelDialog -> vm.dismissCancelDialog()
            showTimePickerDialog -> vm.dismissTimePickerDialog()
            showSuccessDialog -> vm.dismissSuccessDialog()
            showCouponSheet -> vm.dismissCouponSheet()
            showConfirmSheet -> vm.dismissConfirmSheet()
            showContactSheet -> vm.dismissContactSheet()
            activeDialog != null -> vm.dismissActiveDialog()
            scheduledCreatedDialog != null -> vm.dismissScheduledCreatedDialog()
            else -> onBack()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.background, RectangleShape)
            .statusBarsPadding()
            .navigationBarsPadding()
            // Swallows taps so they don't reach what lies behind the screen
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        val origin = vm.coordinator.origin
        // A point is built only when both latitude and longitude are present. Otherwise it stays
        // null and the map gets no origin point. Location is only a carrier for toLatLng.
        val originLatLng = origin?.latitude?.let { lat ->
            origin.longitude?.let { lng ->
                Location("").apply {
                    latitude = lat
                    longitude = lng
                }
            }
        }?.toLatLng()
        val coordinator = vm.coordinator
        // The alias wins over mainText, blank or whitespace-only values count as missing, and
        // "Origen" is the last fallback.
        val originTitle = coordinator.origin?.favoriteAlias?.trim()?.takeIf { it.isNotEmpty() }
            ?: coordinator.origin?.mainText?.trim()?.takeIf { it.isNotEmpty() }
            ?: "Origen"

        // The destination is the last stop. With no stops, or a last stop without coordinates,
        // destinationLatLng is null.
        val destination = vm.coordinator.stops.lastOrNull()
        val destinationLatLng = destination?.latitude?.let { lat ->
            destination.longitude?.let { lng ->
                Location("").apply {
                    latitude = lat
                    longitude = lng
                }
            }
        }?.toLatLng()
        val lastStop = vm.coordinator.stops.lastOrNull()
        // This follows the same fallback as the origin title, with "Destino" when there is no stop
        // or neither text is usable.
        val destinationTitle = if (lastStop != null) {
            lastStop.favoriteAlias?.trim()?.takeIf { it.isNotEmpty() }
                ?: lastStop.mainText?.trim()?.takeIf { it.isNotEmpty() }
                ?: "Destino"
        } else {
            "Destino"
        }

        // Stops missing either coordinate are dropped here, so indices here need not match stops.
        // With three located stops the first two become waypoints and the third is the
        // destination; with one or none there are no waypoints.
        val stopLocations = vm.coordinator.stops.mapNotNull { stop ->
            stop.latitude?.let { lat ->
                stop.longitude?.let { lng ->
                    Location("").apply {
                        latitude = lat
                        longitude = lng
                    }
                }
            }
        }
        // Intermediate stops only: the last one is the destination
        val waypoints = (if (stopLocations.size <= 1) emptyList() else stopLocations.dropLast(1))
            .map { it.toLatLng() }

        // The route polyline and service type id come from the selected offer and are null while
        // none is selected. Camera moves are reported back to the view model.
        DetailRouteMapView(
            mapSessionId,
            selectedOffer?.polylineRoute,
            originLatLng,
            originTitle,
            destinationLatLng,
            destinationTitle,
            waypoints,
            mapMarkers,
            selectedOffer?.serviceType?.id,
            isMapFollowing,
            mapStyle,
            { vm.onMapCameraMoved(it) },
            mapBottomPadding,
            vm.cameraUpdates,
            onTapMarker,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            RoundIconButton(
                R.drawable.ui_arrow_left,
                24.dp,
                33.dp,
                Color(0xFF3C3C3B),
                BrandColors.buttonBackground,
                ShadowStyle(Color.Black.copy(alpha = 0.12f), 6.dp, 0.dp, 2.dp),
                true,
                onClick = onBack,
            )
            // The negative offset slides the info in from its full height above.
            AnimatedVisibility(
                visible = showTopInfo,
                enter = fadeIn() + slideInVertically { -it },
                exit = fadeOut() + slideOutVertically { -it },
            ) {
                DetailTopInfo(vm, showTopInfo)
            }
        }

        // With no offers only the placeholder shows, so the sheet, its footer actions and the
        // campaign banner cannot be reached.
        if (offers.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                OffersPlaceholder()
            }
        } else {
            // The banner sits 8dp above the map's bottom padding and slides in from below its own
            // height.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = mapBottomPadding + 8.dp)
            ) {
                AnimatedVisibility(
                    visible = offerResponse?.campaignBanner != null,
                    enter = fadeIn() + slideInVertically { it },
                    exit = fadeOut() + slideOutVertically { it },
                ) {
                    CampaignBannerCard(offerResponse, onTapCampaign)
                }
            }
            // The view model receives every detent change and feeds it back through sheetDetent,
            // so the sheet position is driven by that state.
            DetentBottomSheet(
                sheetDetent,
                { vm.onSheetDetentChanged(it) },
                sheetHeight,
                78.dp,
                0.dp,
                148.dp,
                208.dp,
                { OfferSheetHeader(selectedOffer, offerResponse) },
                { OfferSheetBody(selectedOffer, offers, sheetDetent, vm) },
                { OfferSheetFooter(onOpenDate, onOpenPayment, askConfirm, vm, footerState) },
            )
        }

        // Box children draw in order, so this covers the map and sheet but stays under the modals
        // declared below.
        if (isResolving) {
            ResolvingOverlay()
        }

        if (showChooseSheet) {
            BottomModal(true, { vm.dismissChooseSheet() }, false) {
                ChooseServiceSheet(
                    vm,
                    promoServiceIds,
                    onOpenCoupon,
                    offerResponse,
                    promoCode,
                    promotions,
                    promoMessage,
                    paymentMethod,
                    scheduledDate,
                )
            }
        }

        // isResolving is passed in so the confirm content reflects an in-flight request.
        serviceConfirmDialog?.let { dialog ->
            BottomModal(true, { vm.dismissServiceConfirm() }) {
                ServiceConfirmContent(dialog, vm, onConfirm, isResolving)
            }
        }

        // Full width and no system-bar insets let the content lay out across the whole window.
        activeDialog?.let { dialog ->
            Dialog(
                onDismissRequest = { vm.dismissActiveDialog() },
                properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
            ) {
                ActiveServiceDialogContent(dialog, vm)
            }
        }

        // This uses the same full-window properties as the active-service dialog.
        scheduledCreatedDialog?.let { dialog ->
            Dialog(
                onDismissRequest = { vm.dismissScheduledCreatedDialog() },
                properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
            ) {
                ScheduledCreatedDialogContent(dialog, vm)
            }
        }

        if (showDateDialog) {
            BottomModal(true, { vm.dismissDateDialog() }, false) {
                DateSheet(vm, pickedDate)
            }
        }

        if (showAliasDialog) {
            BottomModal(true, { vm.dismissAliasDialog() }, false) {
                AliasSheet(vm)
            }
        }

        if (showOtherUserSheet) {
            BottomModal(true, { vm.dismissOtherUserSheet() }, false) {
                OtherUserSheet(vm, otherUser, otherUserDraft)
            }
        }

        if (showUpdateDateDialog) {
            BottomModal(true, { vm.dismissUpdateDateDialog() }) {
                // The update-date sheet and the time picker share pendingDate, so a date picked
                // here is visible to the time picker. It is held with remember, so it is lost on
                // configuration change.
                UpdateDateSheet(vm, pendingDate)
            }
        }

        if (showCancelDialog) {
            BottomModal(true, { vm.dismissCancelDialog() }) {
                CancelSheet(vm)
            }
        }

        if (showTimePickerDialog) {
            BottomModal(true, { vm.dismissTimePickerDialog() }) {
                TimePickerSheet(vm, pendingDate)
            }
        }

        if (showSuccessDialog) {
            BottomModal(true, { vm.dismissSuccessDialog() }) {
                SuccessSheet(vm, successMessage)
            }
        }

        if (showCouponSheet) {
            BottomModal(true, { vm.dismissCouponSheet() }, false) {
                CouponSheet(vm)
            }
        }

        if (showConfirmSheet) {
            BottomModal(true, { vm.dismissConfirmSheet() }, false) {
                ConfirmSheet(vm)
            }
        }

        if (showContactSheet) {
            BottomModal(true, { vm.dismissContactSheet() }, false, true) {
                ContactSheet(vm, sheetMode, contactOptions)
            }
        }

        if (showSearchDialog) {
            BottomModal(true, { vm.dismissSearchDialog() }, false) {
                SearchSheet(vm)
            }
        }
    }
}
