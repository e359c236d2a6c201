/*
 * Draws the passenger's ongoing-trip screen: a map under a bottom sheet whose rows show the
 * driver, vehicle, stops, price and payment, with share, help and cancel-reason overlays on top.
 * TripScreenHost gets or reuses the TripViewModel, ties its polling to the lifecycle and to the
 * composition, forwards each trip response to the wear companion, and turns taps into router calls
 * or dialer and mail intents. TripScreenView and the row composables read the model's state
 * holders directly, so a change to one of them recomposes only the parts that read it. The phase
 * ordinal picks the content: 0 and 1 show the driver and vehicle blocks, 2 and 3 show the
 * destination and the details/cancel card, and any other value throws. The header's 72dp default
 * height is used both for the sheet's first row and in the peek height, which keeps that row
 * visible while the sheet is partially expanded.
 */
package zallevio.client.app.compose.features.trip.view

import android.content.ActivityNotFoundException
import android.content.ClipData
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import zallevio.client.app.R
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.designsystem.components.TwoStatePanelState
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.sharedui.CancelReasonsSheet
import zallevio.client.app.map.compose.TripMapView
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.features.menu.HelpOptionsSheet
import zallevio.client.logic.locator.ServiceLocator
import kotlinx.coroutines.flow.emptyFlow
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.activity.main.LocalWearViewModel
import zallevio.client.app.compose.core.notifications.UnreadStore
import zallevio.client.app.compose.designsystem.components.Avatar
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.parseColor
import zallevio.client.app.compose.features.trip.domain.TripHeaderModel
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.launch

/**
 * Top block of the trip content, chosen by the phase ordinal. The caller supplies the action
 * callbacks, and the block reads the driver, destination and unread state straight from the model.
 */
@Composable
fun TripBody(model: TripViewModel, onCall: () -> Unit, onMessage: () -> Unit, onChat: () -> Unit) {
    /* ---------- Unread-count listener ---------- */
    val unreadMap by UnreadStore.unreadCountsFlow.collectAsState()
    // A trip with no entry in the unread map counts as zero, so the message badge shows only when
    // at least one unread message is recorded under this trip's id.
    val unread = unreadMap[model.tripId] ?: 0

    /* ---------- Structure: phase-specific top content ---------- */
    when (model.phaseState.value.ordinal) {
        // Phases 0 and 1 show the driver and the call and message buttons. The fixed parts add up
        // to exactly the column height: 16 + 60 + 16 + 60 + 16 = 168dp. Changing a spacer or a row
        // means changing the 168dp too, or the last rows lose their space.
        0, 1 -> {
            Column(
                Modifier.height(168.dp).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(16.dp))
                Box(Modifier.height(60.dp)) {
                    // A missing name or rating is drawn as empty text rather than hiding the card.
                    // The two picture URLs stay nullable and are passed to Avatar together with a
                    // placeholder drawable.
                    DriverCard(
                        name = model.driverNameState.value ?: "",
                        pictureUrl = model.driverPictureState.value,
                        animatedPicUrl = model.driverAnimatedPictureState.value,
                        rating = model.driverRatingState.value ?: ""
                    )
                }
                Spacer(Modifier.height(16.dp))
                // Both buttons get weight 1, so they split the width after the 8dp gap. On a 360dp
                // screen the column's 16dp side padding leaves 328dp, which gives (328 − 8) / 2 =
                // 160dp per button.
                Row(
                    Modifier.fillMaxWidth().height(60.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.weight(1f)) {
                        // The third argument only controls the badge dot, not whether the button
                        // can be tapped. The call button never shows a dot, and both buttons stay
                        // clickable.
                        ActionButton(R.drawable.ui_phone, "Realizar llamada", false, onCall)
                    }
                    Box(Modifier.weight(1f)) {
                        // The dot appears while unread > 0. For example, 3 unread messages for
                        // this trip light it, and 0 leaves the button plain.
                        ActionButton(R.drawable.ui_message, "Enviar mensaje", unread > 0, onMessage)
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }

        // Phases 2 and 3 replace the driver block with a card holding the destination and the
        // add-destination link. In this block, the link calls onChat.
        2, 3 -> {
            Box(Modifier.height(123.dp).padding(horizontal = 16.dp)) {
                CupertinoCard {
                    DestinationRow(
                        destination = model.destinationTitleState.value ?: "",
                        enabled = true,
                        onAdd = onChat
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        else -> throw NoWhenBranchMatchedException()
    }
}


/* =============================== UI pieces ================================ */

@Composable
fun ActionButton(
    icon: Int, label: String, enabled: Boolean, onClick: () -> Unit
) {
    // One of the equal-width trip buttons: a small tinted icon and a label on a white rounded
    // tile. The enabled flag only draws the badge dot and has no effect on the click.
    val shape = RoundedCornerShape(16.dp)
    val bgColor = Color.White
    val tint = BrandColors.primary

    // clip comes before background, border and clickable, so the fill, the outline and the press
    // ripple all follow the 16dp rounded shape.
    Box(
        Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(shape)
            .background(bgColor)
            .border(1.dp, Color.Black.copy(alpha = .05f), shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(tint)
                )
                // Badge dot over the icon
                if (enabled) {
                    // The dot is offset 8dp right and 8dp up inside the icon's Box. It sits over
                    // the icon's upper corner, and because offset does not change the measured
                    // size, the label is not pushed aside.
                    Box(
                        Modifier
                            .offset(8.dp, (-8).dp)
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(tint)
                    )
                }
            }
            Text(
                text = label,
                color = Color.Black,
                style = BrandFont.primarySemiBold(14f)
            )
        }
    }
}

/**
 * The destination line with its marker and, when enabled, an add-destination link below it. Both
 * callers in this file pass enabled = true.
 */
@Composable
fun DestinationRow(
    destination: String,
    enabled: Boolean,
    onAdd: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ui_marker_destiny),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            // weight(1f) with a single line and an ellipsis keeps a long address from widening the
            // row; the address is cut short instead.
            Text(
                text = destination,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BrandFont.primaryRegular(12f)
            )
            Spacer(Modifier.width(0.dp))
        }
        if (enabled) {
            // The link has no ripple because indication is null, and it remembers its own
            // interaction source. Padding is applied before clickable, so the 8dp gap above the
            // link is outside its touch area.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = { onAdd() }
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ui_plus),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(BrandColors.primary)
                )
                Text(
                    text = "Añadir destino adicional",
                    color = BrandColors.primary,
                    style = BrandFont.primarySemiBold(14f)
                )
            }
        }
    }
}

/**
 * A white rounded card at a fixed 60dp height holding the avatar, the name and a star with the
 * rating. The rating is drawn exactly as the string it receives, so any formatting is up to the
 * caller.
 */
@Composable
fun DriverCard(
    name: String,
    pictureUrl: String?,
    animatedPicUrl: String?,
    rating: String
) {
    Box(
        Modifier
            .height(60.dp)
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 10.dp, 0.dp, 2.dp))
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(pictureUrl, animatedPicUrl, 40.dp, 0.dp, R.drawable.unnamed)

            // The text column takes the remaining width, so a long name is cut with an ellipsis
            // before it can crowd the 40dp avatar.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = name,
                    color = Color.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BrandFont.primarySemiBold(14f)
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ui_star),
                        contentDescription = "Rating star",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(BrandColors.primary)
                    )
                    Text(
                        text = rating,
                        color = Color.Black,
                        style = BrandFont.primarySemiBold(14f)
                    )
                }
            }
        }
    }
}


/**
 * A row with an icon, a title and an optional subtitle. A null or empty subtitle is not composed
 * at all, so the row shrinks to the title's height.
 */
@Composable
fun InfoRow(icon: Int, title: String, subtitle: String?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                title,
                style = BrandFont.primaryRegular(12f)
            )
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    subtitle,
                    color = Color.Black.copy(alpha = 0.6f),
                    style = BrandFont.primaryRegular(12f)
                )
            }
        }
    }
}

/**
 * Second block of the sheet, chosen by phase. Phases 0 and 1 show the vehicle with its share
 * button and a divider below. Phases 2 and 3 show a card with the show-details and cancel-trip
 * taps. Any other ordinal throws.
 */
@Composable
fun TripSummary(model: TripViewModel, onShare: () -> Unit, onCancelTrip: () -> Unit, onShowDetails: () -> Unit) {
    when (model.phaseState.value.ordinal) {
        0, 1 -> {
            Box(Modifier.height(96.dp).padding(horizontal = 16.dp)) {
                // The overlay and the vehicle image arrive as nullable drawable ids, and each is
                // drawn only when present. A missing full name or plate becomes empty text.
                VehicleSummary(
                    vehicle = model.vehicleFullNameState.value ?: "",
                    plate = model.licensePlateState.value ?: "",
                    vehicleOverlay = model.vehicleIconLargeState.value,
                    vehicleId = model.vehicleIconState.value,
                    vehicleTint = model.vehicleColorState.value,
                    onShare = onShare
                )
            }
            HorizontalDivider()
        }

        2, 3 -> {
            Box(Modifier.padding(16.dp)) {
                CupertinoCard {
                    // The text fills the card's width, so the whole line is the tap target.
                    // TripScreenView passes a handler here that expands the sheet fully.
                    Text(
                        text = "Ver detalles",
                        style = BrandFont.primaryBold(16f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onShowDetails)
                    )
                    Text(
                        text = "Cancelar viaje",
                        style = BrandFont.primaryBold(16f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onCancelTrip)
                    )
                }
            }
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The sheet content is one LazyColumn. It holds the phase header, the driver header, the phase
 * summary, the destination row, one row per stop and the payment row, in that order. Every tap
 * goes back out through a callback; the list itself writes no model state.
 */
@Composable
fun TripDetailList(
    modifier: Modifier,
    model: TripViewModel,
    onChangePayment: () -> Unit,
    onChangeDestination: (Int) -> Unit,
    onAddDestination: () -> Unit,
    onChat: () -> Unit,
    onCall: () -> Unit,
    onClose: () -> Unit,
    onShare: () -> Unit,
    onCancel: () -> Unit,
    onShowDetails: () -> Unit
) {
    Column(modifier.background(Color(0xFFF2F2F7))) {
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                // The phase header: title, ETA or waiting time, and the trip start PIN or the luggage tip.
                val header = model.headerState.value
                // The same fixedHeight ?: 72.dp fallback feeds TripScreenView's peek height. If
                // one changes without the other, the peek no longer frames this row. For example,
                // a null fixedHeight gives a 72dp minimum here and adds 72 + 16 dp to the peek.
                TitledSection(Modifier.heightIn(min = header.fixedHeight ?: 72.dp), header.title, header.subtitle, 8.dp) {
                    when (val accessory = header.accessory) {
                        is TripHeaderModel.Accessory.Pin -> InfoCard("PIN DE INICIO DE VIAJE ${accessory.pin}")
                        is TripHeaderModel.Accessory.Tip -> LuggageReminder()
                        // None draws nothing, leaving only the title and the subtitle.
                        TripHeaderModel.Accessory.None -> Unit
                    }
                }
            }
            // The driver card and the call and message buttons sit right under the phase header.
            // Their close action collapses the sheet rather than leaving the screen.
            item {
                TripSheetHeader(
                    model = model,
                    onClose = onClose,
                    onSendMessage = onChat,
                    onCall = onCall
                )
            }
            item {
                TripSummary(model, onShare, onCancel, onShowDetails)
            }
            item {
                DestinationRow(
                    destination = model.destinationTitleState.value ?: "",
                    enabled = true,
                    onAdd = onAddDestination
                )
            }
            // The stops the model lets change open the search for a new point; the payment, while
            // the model allows a change, the payment methods of the trip.
            items(model.destItemsState.value.size) { index ->
                val dest = model.destItemsState.value[index]
                // The callback receives the row's list index, not the stop's id. The host looks
                // the stop up again with getOrNull(index), so an index that no longer exists by
                // then does nothing. A stop with change = false gets a null handler and an empty
                // right slot, so that row takes no taps.
                DualSlotRow(
                    left = { Text(dest.title, style = BrandFont.primaryRegular(12f), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    right = { if (dest.change) Text("Cambiar", color = BrandColors.primary, style = BrandFont.primarySemiBold(14f)) },
                    onAdd = if (dest.change) { { onChangeDestination(index) } } else null
                )
            }
            item {
                // The payment value is a pair. The first element is the label text, and the second
                // is a drawable id, where 0 skips the logo and leaves only the label.
                val payment = model.paymentState.value
                // ClickMode.ALL makes the whole row the tap target. The handler is passed only
                // when showPaymentState is exactly true; null or false leave the row with no click
                // handling.
                DualSlotRow(
                    left = {
                        if (payment.second != 0) Image(painterResource(payment.second), null, Modifier.width(30.dp).height(20.dp))
                        Text(payment.first, Modifier.padding(start = 8.dp), style = BrandFont.primaryRegular(12f))
                    },
                    right = { LabeledText(model.priceState.value ?: "", model.priceUndiscountedState.value) },
                    clickMode = ClickMode.ALL,
                    onAdd = if (model.showPaymentState.value == true) onChangePayment else null
                )
            }
        }
    }
}


/**
 * Shows the price and, when it differs, the undiscounted amount struck through beside it. For
 * example, label "10.00" with value "12.00" shows both. Value "10.00", null or empty shows only
 * the label.
 */
@Composable
fun LabeledText(
    label: String,
    value: String?,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            color = Color.Black,
            style = BrandFont.primaryRegular(12f)
        )
        if (!value.isNullOrEmpty() && value != label) {
            Text(
                value,
                color = Color.Black.copy(alpha = 0.6f),
                textDecoration = TextDecoration.LineThrough,
                style = BrandFont.primaryRegular(12f)
            )
        }
    }
}

/**
 * The 2dp top padding is taken inside the 18dp size, so the icon is drawn in a 16dp-tall area
 * shifted down. The optional trailing content goes after the weighted text column, at the row's
 * end.
 */
@Composable
fun IconTextRow(icon: Int, title: String, subtitle: String?, trailing: (@Composable () -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .padding(top = 2.dp)
        )
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                title,
                style = BrandFont.primarySemiBold(14f)
            )
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    subtitle,
                    color = Color.Black.copy(alpha = 0.6f),
                    style = BrandFont.primaryRegular(14f)
                )
            }
        }
        trailing?.invoke()
    }
}

/**
 * A two-slot row with a fixed 32dp height: left content, a flexible gap, then right content.
 * clickMode picks the tap target. RIGHT, the default, makes only the right slot clickable, and ALL
 * makes the whole row clickable.
 */
@Composable
fun DualSlotRow(
    left: @Composable RowScope.() -> Unit,
    right: @Composable RowScope.() -> Unit,
    showPlus: Boolean = false,
    clickMode: ClickMode = ClickMode.RIGHT,
    onAdd: (() -> Unit)?
) {
    // Clicks are wired only when a handler exists and the row is not locked by showPlus
    val isClickable = onAdd != null && !showPlus
    // The row-wide clickable is added only in ALL mode; in RIGHT mode the inner right Row gets it
    // instead. A tap is therefore never wired to both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .then(
                if (isClickable && clickMode == ClickMode.ALL) Modifier.clickable { onAdd?.invoke() }
                else Modifier
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            left()
        }
        // The weighted spacer pushes the right slot to the end, whatever the width of the left
        // content.
        Spacer(Modifier.weight(1f))
        Row(
            modifier = if (isClickable && clickMode == ClickMode.RIGHT) Modifier.clickable { onAdd?.invoke() }
            else Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            right()
        }
    }
}

/**
 * A full-width notice card with a tinted background and small accent-coloured text. TripDetailList
 * uses it to show the trip start PIN.
 */
@Composable
fun InfoCard(description: String) {
    val accent = Color(0xFFE20714)
    val accentBackground = Color(0xFFFFEBEF)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
        shadowElevation = 1.dp,
        border = BorderStroke(1.dp, Color.Black.copy(alpha = .05f))
    ) {
        // The tinted background is set on the inner Row, so the Surface's 12dp rounded shape clips
        // it along with the padding inside.
        Row(
            modifier = Modifier
                .background(accentBackground)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    description,
                    color = accent,
                    style = BrandFont.primaryRegular(10f)
                )
            }
        }
    }
}

/**
 * The shared card container: a light shadow, the card colour with the brand's medium corner, 16dp
 * inner padding and 12dp between children.
 */
@Composable
fun CupertinoCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.04f), 6.dp, 0.dp, 2.dp))
            .background(BrandColors.CARD_COLOR, RoundedCornerShape(BrandShapes.mediumCorner))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The content runs in ColumnScope, so anything callers emit is stacked with the card's
        // 12dp spacing.
        content()
    }
}

@Composable
fun SectionHeader(text: String) {
    // A small semibold black label used as a section title.
    Text(
        text,
        color = Color.Black,
        style = BrandFont.primarySemiBold(12f)
    )
}

/**
 * The body of the share dialog: a title row with a close icon, an optional image and, when a URL
 * is present, the URL as a link plus a copy action. TripScreenView passes a null iconRes, so no
 * image is drawn there.
 */
@Composable
fun SharePanel(title: String?, url: String?, iconRes: Int?, onClose: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        color = BrandColors.CARD_COLOR
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    style = BrandFont.primarySemiBold(14f)
                )
                Image(
                    painter = painterResource(R.drawable.ui_close),
                    contentDescription = "Cerrar",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(onClick = onClose)
                )
            }
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
            }
            // A null or empty URL hides both the link and the copy action, leaving only the title
            // and the close icon.
            if (!url.isNullOrEmpty()) {
                Text(
                    text = url,
                    color = BrandColors.primary,
                    style = BrandFont.primaryMedium(12f),
                    modifier = Modifier.clickable { uriHandler.openUri(url) }
                )
                Text(
                    text = "Copiar",
                    style = BrandFont.primarySemiBold(14f),
                    modifier = Modifier.clickable {
                        // setClipEntry is a suspend call, so each copy tap launches it in the
                        // composition's scope. The title, which may be null, becomes the clip's
                        // label.
                        scope.launch {
                            clipboard.setClipEntry(ClipEntry(ClipData.newPlainText(title, url)))
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun LuggageReminder() {
    val message = "Revisa tus pertenencias antes de bajar de la unidad"
    // The reminder used for the header's Tip accessory: a light brand-tinted background with a
    // matching 8dp rounded border, an icon, and a message that wraps over as many lines as it
    // needs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.primary.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .border(1.dp, BrandColors.primary, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ui_luggage),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary)
        )
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Clip,
            maxLines = Int.MAX_VALUE,
            style = BrandFont.primaryRegular(10f)
        )
    }
}

@Composable
fun TitledSection(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    spacing: Dp,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is added after it. Title, optional
    // subtitle and content are centred and separated by the given spacing.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            title,
            color = Color.Black,
            style = BrandFont.primaryBold(16f)
        )
        if (!subtitle.isNullOrEmpty()) {
            Text(
                subtitle,
                color = Color.Black.copy(alpha = 0.6f),
                style = BrandFont.primaryRegular(12f)
            )
        }
        content()
    }
}


/**
 * The top of the sheet's detail part: a centred title with a close icon at the end, the driver
 * card inside a card, and the call and message buttons. The message badge follows the same unread
 * rule as TripBody.
 */
@Composable
fun TripSheetHeader(
    model: TripViewModel,
    onClose: () -> Unit,
    onSendMessage: () -> Unit,
    onCall: () -> Unit
) {
    /* ---------- collect unread count ---------- */
    val unreadMap by UnreadStore.unreadCountsFlow.collectAsState()
    val unread = unreadMap[model.tripId] ?: 0

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The title and the close icon share one Box, aligned to the centre and to the end. The
        // title therefore stays centred whatever the icon's width.
        Box(Modifier.fillMaxWidth().height(46.dp)) {
            Text(
                text = "Detalle del viaje",
                modifier = Modifier.align(Alignment.Center),
                style = BrandFont.primarySemiBold(14f)
            )
            Row(Modifier.align(Alignment.CenterEnd)) {
                Box(
                    modifier = Modifier.clickable(onClick = onClose),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ui_close),
                        contentDescription = "Cerrar",
                        modifier = Modifier.size(18.dp),
                        colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.6f))
                    )
                }
            }
        }

        CupertinoCard {
            DriverCard(
                name = model.driverNameState.value ?: "",
                pictureUrl = model.driverPictureState.value,
                animatedPicUrl = model.driverAnimatedPictureState.value,
                rating = model.driverRatingState.value ?: ""
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().height(60.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.weight(1f)) {
                ActionButton(R.drawable.ui_phone, "Realizar llamada", false, onCall)
            }
            Box(Modifier.weight(1f)) {
                ActionButton(R.drawable.ui_message, "Enviar mensaje", unread > 0, onSendMessage)
            }
        }
    }
}

/**
 * Entry point for the trip screen. It takes the router, the wear view model and the lifecycle
 * owner from composition locals, gets the TripViewModel from the store owner, and wires the
 * model's state and actions into TripScreenView. The route arguments reach the model only through
 * the factory.
 */
@Composable
fun TripScreenHost(
    findDriverAPI: () -> FindDriverAPI,
    tripAPI: () -> TripAPI,
    id: String,
    service: BeanOngoingResponse,
    amount: Double,
    label: String,
    animate: Boolean,
    rating: Int,
    vtCode: Int,
    lat: Double,
    lng: Double,
    drop: String
) {
    val router = LocalRouter.current
    val wear = LocalWearViewModel.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Latest providers, read by the factory when it builds the view model
    val currentFindDriverAPI = remember { mutableStateOf<() -> Any?>(findDriverAPI) }.apply { value = findDriverAPI }
    // remember keeps one state holder for the life of this composition, and apply rewrites its
    // value on every recomposition. Any later read through the holder therefore gets the providers
    // from the latest call, not the first.
    val currentTripAPI = remember { mutableStateOf<() -> Any?>(tripAPI) }.apply { value = tripAPI }

    val context = LocalContext.current
    // viewModel needs a store owner, and checkNotNull throws IllegalStateException when the
    // composition provides none.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)

    // With a factory, viewModel returns the instance already held by this owner under the default
    // key, and runs the factory only when no instance exists. A recomposition with a different id
    // or service therefore keeps the first model.
    val model: TripViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = TripViewModelFactory(id, service, amount, label, animate, rating, vtCode, currentFindDriverAPI, currentTripAPI)
    )

    // Tracks the screen, starts polling and sets the callbacks that leave the screen on a status
    // change.
    LaunchedEffect(Unit) { setupTripScreen(model, router) }

    // Keep the wear companion on this trip
    LaunchedEffect(service.id) {
        // This reruns only when service.id changes, so recompositions with the same service do not
        // resync.
        syncSessionId(wear, service)
    }

    // Every trip state the polls bring is forwarded to the wear companion.
    LaunchedEffect(model) { model.responseFlow.collect { sendWatchUpdate(model, wear) } }

    // Adding the observer to an owner that is already started replays the catch-up events, so
    // polling starts at once. ON_STOP stops it. Keyed on the owner, so a new owner gets a new
    // observer and the old one is removed on dispose.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, e ->
            when (e) {
                Lifecycle.Event.ON_START -> model.startPolling()
                // The stop path builds a PollingJobDisposable and disposes it at once. The
                // composition-exit effect below returns one to DisposableEffect, which disposes it
                // when the host leaves, so both paths stop polling the same way.
                Lifecycle.Event.ON_STOP -> PollingJobDisposable(model).dispose()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The model is held by the store owner and can outlive this composition, so polling stops
    // whenever this host leaves composition.
    DisposableEffect(Unit) { PollingJobDisposable(model) }

    // The call, chat, add-stop, change-stop and payment actions first set the panel to COMPACT,
    // then open the dialer or navigate. Back, share, more and cancel leave the panel as it is.
    TripScreenView(
        model = model,
        lat = lat,
        lng = lng,
        drop = drop,
        onBack = { router.pop() },
        onShare = { model.shareTrip() },
        onMore = { model.showMore() },
        onCall = {
            // ACTION_DIAL only fills the dialer with the number; the user places the call.
            model.setPanelState(TwoStatePanelState.COMPACT)
            model.responseFlow.value?.driver?.phoneNumber?.let {
                // Nothing opens when the response, its driver or the phone number is null, but the
                // panel has already been set to COMPACT.
                context.startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$it")))
            }
        },
        onChat = {
            model.setPanelState(TwoStatePanelState.COMPACT)
            model.responseFlow.value?.let { router.navigate(AppRouter.Route.Chat(it)) }
        },
        onAddDestination = {
            model.setPanelState(TwoStatePanelState.COMPACT)
            router.openSearch(SearchMode.AddDestination(model.tripId))
        },
        onUpdateDestination = { index ->
            model.setPanelState(TwoStatePanelState.COMPACT)
            model.destItemsState.value.getOrNull(index)?.let {
                // The stop is found by index with getOrNull. If the list has shrunk since the row
                // was drawn, the tap only compacts the panel; otherwise the search opens for that
                // stop's id.
                router.openSearch(SearchMode.UpdateDestination(model.tripId, it.id))
            }
        },
        onShowPaymentDetails = {
            model.setPanelState(TwoStatePanelState.COMPACT)
            val selected = model.responseFlow.value?.paymentType
            router.navigate(AppRouter.Route.Payments(PaymentsMode.Service(serviceId = model.tripId, selected = selected)))
        },
        onCancel = { model.tapCancel() }
    )
}

/**
 * Map under a bottom sheet, with the share overlay, help choices and cancel-reason modals composed
 * over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripScreenView(
    model: TripViewModel,
    lat: Double,
    lng: Double,
    drop: String,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit,
    onCall: () -> Unit,
    onChat: () -> Unit,
    onAddDestination: () -> Unit,
    onUpdateDestination: (Int) -> Unit,
    onShowPaymentDetails: () -> Unit,
    onCancel: () -> Unit,
) {
    // The sheet starts partially expanded, showing the animated peek height computed below.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.PartiallyExpanded
        )
    )
    val scope = rememberCoroutineScope()

    // Collection pauses while the lifecycle is below STARTED, and the last collected response
    // stays in place for the map.
    val response by model.responseFlow.collectAsStateWithLifecycle()
    // A null cancel flag counts as not requested, the same as false.
    val showCancelMotive = model.cancelRequestedState.value == true

    // Order matters. An open share panel or cancel-reason modal closes first, then an expanded sheet
    // drops back to partially expanded. Only after that does back leave the screen.
    BackHandler(enabled = true) {
        when {
            // Each press runs only one branch. With both the share panel and the cancel modal
            // open, the first press clears the share panel and the second clears the cancel
            // request.
            model.shareState.value != null -> model.shareState.value = null
            showCancelMotive -> model.cancelRequestedState.value = false
            // partialExpand is a suspend call, so it is launched in the composition's scope, and
            // this press does not leave the screen.
            scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded ->
                scope.launch { scaffoldState.bottomSheetState.partialExpand() }
            else -> onBack()
        }
    }

    // Peek height changes animate rather than jump; the sheet follows the animated value. The phase header is the
    // sheet's first row (its height and the rows' 16dp spacing), so the peek holds it above the driver's card.
    val peekDp by animateDpAsState(
        targetValue = model.sheetHeight.value + (model.headerState.value.fixedHeight ?: 72.dp) + 16.dp,
        label = "PeekHeightAnimation"
    )

    // Background comes after the bottom padding but before the system bar paddings. It fills
    // behind the status and navigation bar insets but not the strip removed by
    // rememberDynamicBottomInset.
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.BACKGROUND_COLOR)
            .statusBarsPadding()
            .navigationBarsPadding()
            .pointerInput(Unit) { detectTapGestures { /* consume taps */ } }
    ) {
        // sheetPeekHeight takes the animated value. For example, a sheetHeight of 180dp and no
        // fixedHeight give 180 + 72 + 16 = 268dp; a header fixedHeight of 100dp moves the target
        // to 296dp over the animation. The drag handle slot is empty, so no handle is drawn.
        BottomSheetScaffold(
            sheetContent = {
                TripDetailList(
                    modifier = Modifier.fillMaxWidth(),
                    model = model,
                    onChangePayment = onShowPaymentDetails,
                    onChangeDestination = onUpdateDestination,
                    onAddDestination = onAddDestination,
                    onChat = onChat,
                    onCall = onCall,
                    onClose = { scope.launch { scaffoldState.bottomSheetState.partialExpand() } },
                    onShare = onShare,
                    onCancel = onCancel,
                    // The trip's details (stops, payment, options) are the sheet's own rows: it opens whole.
                    onShowDetails = { scope.launch { scaffoldState.bottomSheetState.expand() } }
                )
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = peekDp,
            sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            sheetDragHandle = {}
        ) {
            // The map gets the trip id, the latest response, the destination title, and the lat,
            // lng and drop from the route. It also gets the peek height as a plain dp number, so
            // 268dp becomes 268.0. The remaining arguments are fixed here: true, empty lambdas and
            // an empty flow.
            TripMapView(
                model.tripId,
                response,
                model.destinationTitleState.value ?: "",
                true,
                {},
                emptyFlow(),
                peekDp.value.toDouble(),
                lat,
                lng,
                drop,
                {},
                {},
                {}
            )
        }
    }

    // The share overlay is composed only while shareState holds a payload. A tap on the scrim, the
    // panel's close icon and back all clear it.
    if (model.shareState.value != null) {
        // The non-null assertion repeats the read that was checked on the line above.
        val payload = model.shareState.value!!
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.35f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { model.shareState.value = null }
        ) {
            AnimatedVisibility(
                visible = true,
                modifier = Modifier.align(Alignment.Center),
                enter = scaleIn(initialScale = 0.94f) + fadeIn(),
                exit = scaleOut() + fadeOut()
            ) {
                // The panel gets the payload's message as its title, its URL, and no image.
                SharePanel(payload.message, payload.url, null) { model.shareState.value = null }
            }
        }
    }

    // The help modal is composed only while showHelpChoices is true. Dismissing it calls
    // hideHelpChoices, as each of its choices also does.
    if (model.showHelpChoices.value) {
        BottomModal(true, { model.hideHelpChoices() }, false) {
            HelpChoicesSheet(model)
        }
    }

    // Always composed; the cancel request flag alone decides whether the modal is shown.
    BottomModal(showCancelMotive, { model.cancelRequestedState.value = false }, true) {
        // The sheet receives the reasons (an empty list when null), the selected reason, the
        // message, the selection handler, the comment text and its setter, the loading flag, the
        // in-flight state, and the confirm and dismiss actions. The confirm action ignores both of
        // its arguments and only calls confirmCancel.
        CancelReasonsSheet(
            model.reasonsState.value ?: emptyList(),
            model.selectedReasonState.value,
            model.reasonsMessageState.value,
            { reason ->
                // A reason that takes no comment clears the comment typed under another one.
                model.selectedReasonState.value = reason
                // A null reason counts as not enabled. Choosing none turns the comment field off
                // and clears its text.
                val enabled = reason?.isCommentEnabled == true
                model.commentEnabledState.value = enabled
                if (!enabled) model.commentState.value = ""
            },
            model.commentState.value ?: "",
            { model.commentState.value = it },
            model.cancelLoadingState.value == true,
            model.cancelInFlightState.value,
            { _, _ -> model.confirmCancel() },
            { model.cancelRequestedState.value = false }
        )
    }
}
/**
 * The trip's help choices, as the menu's help sheet: call or write to the help line of the
 * configuration, or open its claims book; each closes the sheet first.
 */
@Composable
fun HelpChoicesSheet(model: TripViewModel) {
    val context = LocalContext.current
    // The configuration is read from the ServiceLocator on each composition. Its help number and
    // help mail fill the tel: and mailto: URIs below.
    val config = ServiceLocator.configRepository.getConfig()
    HelpOptionsSheet(
        onCall = {
            model.hideHelpChoices()
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${config.numberHelp}")))
        },
        onWrite = {
            model.hideHelpChoices()
            try {
                // ACTION_SENDTO with a mailto: URI is handled only by mail apps. When none can
                // handle it, startActivity throws ActivityNotFoundException, which the catch below
                // absorbs.
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${config.mailHelp}")))
            } catch (e: ActivityNotFoundException) {
                // No mail app is installed; the sheet is already closed.
            }
        },
        onBook = {
            model.hideHelpChoices()
            RouterAction.claimBook("").open()
        },
        onCancel = { model.hideHelpChoices() }
    )
}

/* =============================== Small UI helpers ======================== */

@Composable
fun VehicleSummary(
    vehicle: String,
    plate: String,
    vehicleOverlay: Int?,
    vehicleId: Int?,
    vehicleTint: String?,
    onShare: () -> Unit
) {
    // A 64dp row: the vehicle images in an 88dp box, the name and plate in the weighted middle,
    // and a share tile at the end.
    Row(
        Modifier.fillMaxWidth().height(64.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.width(88.dp), contentAlignment = Alignment.Center) {
            // Both layers are mirrored with scaleX = -1, fill the box width and are scaled to its
            // height. The vehicleId body is tinted with the parsed vehicleTint, and the
            // vehicleOverlay layer is drawn untinted on top when present.
            if (vehicleId != null) {
                Image(
                    painter = painterResource(vehicleId),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer(scaleX = -1f).fillMaxWidth(),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(vehicleTint.parseColor())
                )
            }
            if (vehicleOverlay != null) {
                Image(
                    painter = painterResource(vehicleOverlay),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer(scaleX = -1f).fillMaxWidth(),
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                vehicle,
                style = BrandFont.primaryRegular(12f)
            )

            Text(
                plate,
                style = BrandFont.primaryMedium(14f)
            )
        }

        // The share tile reuses ActionButton's white rounded style with its outline and clipped
        // ripple. Its width comes from its content instead of filling the row.
        Box(
            Modifier
                .height(60.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .border(1.dp, Color.Black.copy(alpha = 0.05f), RoundedCornerShape(16.dp))
                .clickable(onClick = onShare),
            contentAlignment = Alignment.Center
        ) {
            Row(
                Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box {
                    Image(
                        painter = painterResource(R.drawable.ui_share),
                        contentDescription = "Share",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(BrandColors.primary)
                    )
                }
                Text(
                    "Compartir",
                    color = BrandColors.primary,
                    style = BrandFont.primarySemiBold(14f)
                )
            }
        }
    }
}

@Composable
fun DriverVehicleCard(
    driver: String,
    driverPicture: String?,
    driverAnimatedPicture: String?,
    vehicle: String,
    plate: String,
    vehicleId: Int?,
    driverId: Int?,
    vehicleTint: String?
) {
    // The avatar is offset 12dp up and left so it overlaps the upper-left of the vehicle image,
    // with the name, plate and vehicle text beside it. The drawable passed as driverId is the
    // tinted layer, and vehicleId is the untinted layer drawn over it.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(72.dp).height(54.dp), contentAlignment = Alignment.CenterStart) {
            Box(Modifier.offset((-12).dp, (-12).dp)) {
                Avatar(driverPicture, driverAnimatedPicture, 32.dp, 0.dp, R.drawable.unnamed)
            }
            // Tinted vehicle body with the untinted detail layer drawn on top
            Box(Modifier.width(64.dp).graphicsLayer(scaleX = -1f)) {
                // graphicsLayer mirrors the whole 64dp box, so the two layers flip together and
                // stay aligned.
                if (driverId != null) {
                    Image(
                        painter = painterResource(driverId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        colorFilter = ColorFilter.tint(vehicleTint.parseColor())
                    )
                }
                if (vehicleId != null) {
                    Image(
                        painter = painterResource(vehicleId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                driver,
                color = Color.Black,
                style = BrandFont.primarySemiBold(14f)
            )
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    plate,
                    color = Color.Black,
                    style = BrandFont.primaryMedium(12f)
                )

                Text(
                    text = vehicle,
                    color = Color.Black,
                    style = BrandFont.primaryRegular(12f)
                )
            }
        }

        Spacer(Modifier.width(8.dp))
    }
}

@Composable
fun DriverShareRow(
    driver: String,
    driverPicture: String?,
    driverAnimated: String?,
    vehicle: String,
    plate: String,
    vehicleId: Int?,
    driverId: Int?,
    vehicleTint: String?,
    onShare: () -> Unit,
    onMore: () -> Unit
) {
    // Same layout as DriverVehicleCard, with a 32dp round share button at the end that calls
    // onShare.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(72.dp).height(54.dp), contentAlignment = Alignment.CenterStart) {
            Box(Modifier.offset((-12).dp, (-12).dp)) {
                Avatar(driverPicture, driverAnimated, 32.dp, 0.dp, R.drawable.unnamed)
            }
            // Tinted vehicle body with the untinted detail layer drawn on top
            Box(Modifier.width(64.dp).graphicsLayer(scaleX = -1f)) {
                if (driverId != null) {
                    Image(
                        painter = painterResource(driverId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        colorFilter = ColorFilter.tint(vehicleTint.parseColor())
                    )
                }
                if (vehicleId != null) {
                    Image(
                        painter = painterResource(vehicleId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }

        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                driver,
                color = Color.Black,
                style = BrandFont.primarySemiBold(14f)
            )
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    plate,
                    color = Color.Black,
                    style = BrandFont.primaryMedium(12f)
                )

                Text(
                    text = vehicle,
                    color = Color.Black,
                    style = BrandFont.primaryRegular(12f)
                )
            }
        }

        Spacer(Modifier.width(8.dp))

        // The button uses a light brand-tinted container with the brand icon colour, and it is
        // always enabled.
        RoundIconButton(
            icon = R.drawable.ui_share,
            iconSize = 16.dp,
            size = 32.dp,
            iconColor = BrandColors.primary,
            container = BrandColors.primary.copy(alpha = 0.08f),
            enabled = true,
            onClick = onShare
        )
    }
}
