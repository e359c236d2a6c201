/*
 * Renders the trips screen: a host composable builds a TripsViewModel through a factory, starts
 * the first load and resets two view model flags when it leaves composition. The view collects the
 * view model's flows and lists ongoing trips and pending bookings in a pull-to-refresh list.
 * Tapping a booking selects it and sets canCancelBooking, which opens a detail modal. That modal's
 * action sets hasChanges, which opens a confirmation modal that launches cancelSelectedBooking. A
 * third modal shows the error message while hasErrorFlow is true. The remaining composables are
 * chips, labels and rows shared by the cards and sheets.
 */
package zallevio.client.app.compose.features.trips.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.app.compose.designsystem.components.Avatar
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.parseColor
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.util.getActiveAddress
import zallevio.client.app.util.getVehicleIcon
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch

/**
 * Card for a pending booking showing a service chip, a formatted date, a destination title, a
 * count of extra destinations and a fixed footer label. The click has no ripple because indication
 * is null. clickable is applied after padding, so only the padded content area inside the 16dp
 * inset reacts to taps.
 */
@Composable
fun HistoryResultCard(
    result: BeanHistoryResult,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(BrandColors.card)
            .shadow(elevation = 6.dp, spotColor = Color.DarkGray.copy(alpha = 0.05f))
            .border(1.dp, Color(0xFFD1D1D6), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A null serviceType or null name both fall back to the label "Reserva".
            val serviceName = result.serviceType?.name ?: "Reserva"
            ServiceTypeChip(serviceName)

            // Trimmed before the check, so a blank or null date shows "Sin fecha" instead of
            // failing to parse.
            val dateRaw = result.serviceDateTime?.trim().orEmpty()
            val dateText = if (dateRaw.isEmpty()) "Sin fecha" else {
                // Expects ISO offset date-time text and formats it as two-digit day, abbreviated
                // month, year and 24-hour time, using the default locale for the month name. Any
                // parse or format error falls back to the raw trimmed text, so a malformed value
                // is shown unchanged.
                try {
                    OffsetDateTime.parse(dateRaw)
                        .format(DateTimeFormatter.ofPattern("dd MMM y, HH:mm"))
                } catch (e: Throwable) {
                    dateRaw
                }
            }
            DateLabel(dateText)
            Spacer(Modifier.weight(1f))
        }

        // Only the first destination supplies the title. A null or empty list makes firstAddress
        // null, and the chain ends in "Sin destino".
        val firstAddress = result.destination?.firstOrNull()
        val mainText = firstAddress?.mainText?.trim().orEmpty()
        val secondaryText = firstAddress?.secondaryText?.trim().orEmpty()
        // Prefers mainText, then secondaryText. Both are trimmed first, so whitespace-only text
        // counts as missing.
        val title = when {
            mainText.isNotEmpty() -> mainText
            secondaryText.isNotEmpty() -> secondaryText
            else -> "Sin destino"
        }

        Text(
            text = title,
            style = BrandFont.primaryBold(12f),
            maxLines = 2
        )

        // A null list counts as one destination, giving 0 extras. A list of 3 gives 2 and shows
        // "+2 destinos adicionales". An empty list gives -1, which fails the check, so no label is
        // shown.
        val extraCount = (result.destination?.size ?: 1) - 1
        if (extraCount > 0) {
            val extraLabel = if (extraCount == 1) "+1 destino adicional" else "+$extraCount destinos adicionales"
            Text(
                text = extraLabel,
                color = Color.Gray,
                style = BrandFont.secondaryMedium(10f)
            )
        }

        Row {
            Text(
                text = "Reserva",
                color = Color.Gray,
                style = BrandFont.secondarySemiBold(10f)
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Bottom-sheet body for one booking: a title bar with a close button over a scrolling list holding
 * the scheduled time, the destinations when expanded, and a cancel button. The outer column pads
 * by rememberDynamicBottomInset, and bottomInset adds further padding inside the list.
 */
@Composable
fun TripDetailSheet(
    result: BeanHistoryResult,
    onDismiss: () -> Unit,
    onAction: (String) -> Unit,
    expanded: Boolean,
    bottomInset: Int
) {
    // fillMaxWidth already fixes the width, so fillMaxSize(0.95f) only reduces the height to 95%
    // of the available space. Padding comes before background, so the inset strip is not painted
    // with the card colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize(0.95f)
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.card)
    ) {
        // The title and the close-button row overlap in one Box, so the title stays centred
        // whatever the button's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Detalle de la reserva",
                style = BrandFont.secondaryMedium(14f)
            )

            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(Modifier.weight(1f))
                IconButton(onClick = onDismiss) {
                    Icon(
                        painterResource(R.drawable.ui_close),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
        HorizontalDivider()

        // weight(1f) gives the list the height left under the header and divider, so long content
        // scrolls inside the sheet.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 16.dp, bottom = bottomInset.dp)
        ) {
            item {
                SectionHeader("Detalle de la reserva")
            }
            item {
                // Shows the raw serviceDateTime string, unlike the formatted date on the card. A
                // null value renders as "—".
                LabeledValueRow(
                    label = "Fecha y hora programada:",
                    value = result.serviceDateTime,
                    inline = true
                )
            }

            // In the screen, expanded is true only when the view model's progress is above zero.
            if (expanded) {
                item {
                    SectionHeader("Ubicaciones y ruta")
                }
                // A null destination list gives no rows. Each row joins main and secondary text
                // through joinWithDash.
                items(result.destination.orEmpty()) { address ->
                    LabeledValueRow(
                        label = "Destino:",
                        value = joinWithDash(address.mainText, address.secondaryText)
                    )
                }
            }
            item {
                // Always sends "CANCEL". The screen's handler ignores the argument and only opens
                // the confirmation modal.
                Button(
                    onClick = { onAction("CANCEL") },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Text("Cancelar reserva")
                }
            }
        }
    }
}

/**
 * Pill label with a dark fill and white bold text, used for the service name on both card types.
 */
@Composable
fun ServiceTypeChip(label: String) {
    Text(
        text = label,
        modifier = Modifier
            .background(
                color = Color(0xFF3C3C3B),
                shape = CircleShape
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        color = Color.White,
        style = BrandFont.primaryBold(12f)
    )
}

/**
 * Pill with a 10% tint of the primary colour, holding a calendar icon followed by the date text.
 */
@Composable
fun DateLabel(label: String) {
    Row(
        modifier = Modifier
            .background(
                color = BrandColors.primary.copy(alpha = 0.1f),
                shape = CircleShape
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ui_calendar),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = BrandColors.primary
        )
        Text(
            text = label,
            style = BrandFont.primaryBold(12f)
        )
    }
}

/**
 * Label/value row with two layouts. Inline puts the label at the start and the grey value
 * right-aligned at the end. Otherwise the grey label sits above the value in a weighted column. A
 * null value shows "—". centered only changes how the children align vertically.
 */
@Composable
fun LabeledValueRow(
    label: String,
    value: String?,
    centered: Boolean = false,
    inline: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = if (centered) {
            Alignment.CenterVertically
        } else {
            Alignment.Top
        }
    ) {
        if (inline) {
            Text(
                text = label,
                style = BrandFont.primaryRegular(14f)
            )
            // Both texts are measured before the weighted spacer, so the spacer takes only the
            // width the texts leave over.
            Spacer(Modifier.weight(1f))
            Text(
                text = value ?: "—",
                color = Color.Gray,
                textAlign = TextAlign.End,
                style = BrandFont.secondarySemiBold(14f)
            )
        } else {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = label,
                    color = Color.Gray,
                    style = BrandFont.secondarySemiBold(14f)
                )
                Text(
                    text = value ?: "—",
                    style = BrandFont.secondarySemiBold(14f)
                )
            }
        }
    }
}

/**
 * Card for an ongoing trip: chips, an address line, a line saying which leg is active, and a
 * vehicle icon with the driver's avatar when a vehicle is present. As on the booking card, the
 * click has no ripple and covers only the area inside the padding.
 */
@Composable
fun OngoingTripCard(
    item: BeanOngoingResponse,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .applyShadow(ShadowStyle(Color.DarkGray.copy(alpha = 0.05f), 6.dp, 0.dp, 0.dp))
            .background(BrandColors.card)
            .border(1.dp, Color(0xFFD1D1D6), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Falls back to "Viaje" when the service type or its name is missing.
                val serviceName = item.serviceType?.name ?: "Viaje"
                ServiceTypeChip(serviceName)
                // The status chip appears only when statusType is non-null. Status id 8 gets the
                // fixed label "POR CALIFICAR". Any other id shows the status name, or an empty
                // chip when the name is null.
                item.statusType?.let {
                    StatusChip(it.id.let { idStatus ->
                        when (idStatus) {
                            8 -> "POR CALIFICAR"
                            else -> {
                                it.name.orEmpty()
                            }
                        }
                    })
                }
            }

            // Fallback chain: the active address's main text, then the service name, then "Viaje".
            val addr = item.getActiveAddress()?.mainText ?: item.serviceType?.name ?: "Viaje"
            Text(
                text = addr,
                style = BrandFont.primaryBold(12f),
                maxLines = 2
            )

            // isGoingToOrigin selects the departure-point label; false selects the
            // destination-point label.
            val status = if (item.isGoingToOrigin) {
                "Punto de partida"
            } else "Punto de destino"

            Text(
                text = status,
                color = Color.Gray,
                style = BrandFont.secondarySemiBold(10f)
            )
        }

        // Both icons are 56dp and drawn in the same Box, so the untinted second icon is layered on
        // top of the first, which is tinted with the vehicle's colour.
        item.vehicle?.let { vehicle ->
            Box(
                modifier = Modifier.size(72.dp)
            ) {
                Box {
                    Image(
                        painter = painterResource(id = getVehicleIcon(vehicle.vehicleTypeId, true)),
                        contentDescription = null,
                        modifier = Modifier
                            .size(56.dp)
                            .graphicsLayer(
                                scaleX = 1f,
                                scaleY = 1f,
                                transformOrigin = TransformOrigin.Center
                            ),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(
                            vehicle.colorHex.parseColor()
                        )
                    )
                    Image(
                        painter = painterResource(id = getVehicleIcon(vehicle.vehicleTypeId, false)),
                        contentDescription = null,
                        modifier = Modifier
                            .size(56.dp)
                            .graphicsLayer(
                                scaleX = 1f,
                                scaleY = 1f,
                                transformOrigin = TransformOrigin.Center
                            ),
                        contentScale = ContentScale.Fit
                    )
                }
                // Shifts the avatar 33dp right and 12dp up inside the 72dp box, so it overlaps the
                // upper part of the vehicle icon.
                Box(
                    modifier = Modifier
                        .offset(
                            x = 33.dp,
                            y = (-12).dp
                        )
                ) {
                    Avatar(
                        primaryUrl = item.driver?.pictureUrl.orEmpty(),
                        fallbackUrl = null,
                        width = 32.dp,
                        height = 3.dp,
                        placeholder = R.drawable.unnamed
                    )
                }
            }
        }
    }
}

/**
 * Grey text row padded on every side, used as the whole content of the info modal.
 */
@Composable
fun InfoRow(
    text: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Color.Gray,
            style = BrandFont.secondarySemiBold(14f)
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Its own 16dp horizontal padding adds to the list's padding when used inside TripDetailSheet.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 8.dp),
        color = Color.Gray,
        style = BrandFont.primaryRegular(14f)
    )
}

/**
 * Pill with the same primary tint as DateLabel but smaller text, used for the trip status.
 */
@Composable
fun StatusChip(label: String) {
    Text(
        text = label,
        modifier = Modifier
            .background(
                color = BrandColors.primary.copy(alpha = 0.1f),
                shape = CircleShape
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        style = BrandFont.secondarySemiBold(10f)
    )
}

/**
 * Creates or reuses the screen's view model, starts loading, and passes navigation to the view.
 * The factory runs only when the store owner holds no TripsViewModel yet, so api and onBack are
 * read once, when the model is created. The second constructor argument is 100f without onBack and
 * 0f with it.
 */
@Composable
fun TripsScreenHost(
    api: () -> TripsAPI,
    onBack: (() -> Unit)? = null
) {
    val router = LocalRouter.current
    // Wrapping api in updated state makes the factory call the latest lambda passed in, not the
    // one from the first composition.
    val currentApi by rememberUpdatedState(api)
    val vm: TripsViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TripsViewModel(currentApi(), if (onBack == null) 100f else 0f) as T
        }
    })

    // Keyed on Unit, so load runs once each time the host enters composition and not on
    // recomposition. Later reloads come from pull-to-refresh.
    LaunchedEffect(Unit) {
        vm.load()
    }
    // The view model can outlive this composable. Clearing both flags on dispose keeps the detail
    // and confirmation modals closed when the screen comes back.
    DisposableEffect(Unit) {
        onDispose {
            vm.canCancelBooking.value = false
            vm.hasChanges.value = false
        }
    }

    TripsScreenView(
        vm = vm,
        onBack = onBack,
        goTrip = { trip -> router.goTrip(trip) }
    )
}

/**
 * Stateless apart from the view model: every visible piece is driven by a collected flow, and user
 * actions write back through the view model's methods or its canCancelBooking and hasChanges
 * values.
 */
@Composable
fun TripsScreenView(
    vm: TripsViewModel,
    onBack: (() -> Unit)?,
    goTrip: (BeanOngoingResponse) -> Unit
) {
    val ongoingTrips by vm.tripsFlow.collectAsStateWithLifecycle()
    val pendingTrips by vm.pendingTripsFlow.collectAsStateWithLifecycle()
    val isRefreshing by vm.loadInProgressFlow.collectAsStateWithLifecycle()
    val bookingDetailVisible by vm.canCancelBookingFlow.collectAsStateWithLifecycle()
    val selectedBooking by vm.selectedBookingFlow.collectAsStateWithLifecycle()
    val infoSheetVisible by vm.hasErrorFlow.collectAsStateWithLifecycle()
    val infoSheetContent by vm.errorMessageFlow.collectAsStateWithLifecycle()
    val cancelSheetVisible by vm.hasChangesFlow.collectAsStateWithLifecycle()
    val isCancelling by vm.cancelInProgressFlow.collectAsStateWithLifecycle()
    // Reads the value directly, so the detail list shows destinations only while progress is above
    // zero.
    val isDetailExpanded = vm.progressFlow.collectAsStateWithLifecycle().value > 0f
    val pullToRefreshState = rememberPullToRefreshState()

    // Always enabled, so back is consumed even when onBack is null, and then nothing happens. The
    // detail modal closes first, then the info modal. The confirmation modal's flag is not checked
    // here.
    BackHandler(enabled = true) {
        when {
            bookingDetailVisible -> vm.canCancelBooking.value = false
            infoSheetVisible -> vm.hideInfoSheet()
            else -> onBack?.invoke()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.background)
            .pointerInput(Unit) {
                // Observes every pointer event on the main pass without consuming it
                awaitPointerEventScope {
                    // The loop never exits by itself. It stops only when the pointerInput
                    // coroutine is cancelled as the modifier leaves composition.
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = rememberDynamicBottomInset().dp)
        ) {
            HeaderView("Mis viajes", onBack)

            // The refresh indicator follows loadInProgressFlow, so it stays visible until the view
            // model clears that flag.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { vm.load() },
                modifier = Modifier.fillMaxSize(),
                state = pullToRefreshState
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // Ongoing and pending items share one LazyColumn, and LazyColumn requires
                    // unique keys. Two items with the same hashCode in either list would produce a
                    // duplicate key.
                    items(ongoingTrips, key = { it.hashCode() }) { trip ->
                        OngoingTripCard(trip) { goTrip(trip) }
                    }

                    // Only pending cards get a 16dp spacer after them. Ongoing cards sit with no
                    // gap between them.
                    items(pendingTrips, key = { it.hashCode() }) { result ->
                        HistoryResultCard(result) {
                            // Selects the booking before opening the modal, so the detail sheet
                            // has a selection to render.
                            vm.selectBooking(result)
                            vm.canCancelBooking.value = true
                        }
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }

        // Dismissing or closing clears canCancelBooking. If no booking is selected, the modal
        // opens with no content. The detail sheet's action sets hasChanges, which opens the
        // confirmation modal below.
        BottomModal(bookingDetailVisible, { vm.canCancelBooking.value = false }, true) {
            selectedBooking?.let { booking ->
                TripDetailSheet(
                    result = booking,
                    onDismiss = { vm.canCancelBooking.value = false },
                    onAction = { vm.hasChanges.value = true },
                    expanded = isDetailExpanded,
                    bottomInset = 16
                )
            }
        }

        // Shows the selected booking again with a no-op click, plus a button that runs the
        // suspending cancelSelectedBooking. The button is disabled while cancelInProgressFlow is
        // true.
        BottomModal(cancelSheetVisible, { vm.hasChanges.value = false }) {
            // This scope belongs to the modal content's composition. If that content leaves
            // composition, the scope is cancelled along with any cancellation still running.
            val scope = rememberCoroutineScope()
            selectedBooking?.let { booking ->
                HistoryResultCard(booking) {}
            }
            Button(
                onClick = { scope.launch { vm.cancelSelectedBooking() } },
                enabled = !isCancelling,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text("Cancelar reserva")
            }
        }

        // A null error message renders as empty text. Closing calls hideInfoSheet, the same call
        // the back handler makes.
        BottomModal(infoSheetVisible, { vm.hideInfoSheet() }, true) {
            InfoRow(infoSheetContent.orEmpty())
        }
    }
}

/**
 * Trims both parts and joins the non-empty ones with " - ". For example, (" A ", "B") gives "A -
 * B", (null, " B") gives "B", ("A", null) gives "A", and two blank or null parts give "—".
 */
fun joinWithDash(a: String?, b: String?): String {
    val x = a?.trim().orEmpty()
    val y = b?.trim().orEmpty()
    return when {
        x.isEmpty() && y.isEmpty() -> "—"
        y.isEmpty() -> x
        x.isEmpty() -> y
        else -> "$x - $y"
    }
}
