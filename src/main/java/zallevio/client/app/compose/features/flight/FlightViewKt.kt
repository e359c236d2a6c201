/*
 * Shows an airline's flights as a searchable list, asks the user to confirm the tapped flight in a
 * full-width dialog, and hands the chosen flight to the router. FlightRoute connects
 * FlightScreenView to the router: back pops the screen, and confirming pushes the cash payment
 * route with the coordinate and the flight. FlightScreenView keeps the search text, the selected
 * flight and the dialog flag in remembered state. Tapping a FlightItem sets the selected flight
 * and the dialog flag, and the dialog clears both on confirm or cancel. FlightDetailDialog wraps
 * FlightConfirmation, which lays out the question, three icon details drawn by FlightDetail, and
 * the two buttons.
 */
package zallevio.client.app.compose.features.flight

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.draw.clip

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.airport.BeanFlight
import zallevio.client.logic.model.bean.common.BeanCoordinate

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale

/**
 * Matches ISO local date, a literal T, and HH:mm:ss, then an optional fraction of one to three
 * millisecond digits after a decimal point, then an offset ID such as Z or +02:00. When parsing,
 * the fraction may be left out. When formatting, trailing zeros are dropped down to one digit, so
 * 250 ms prints as .25. Locale.ROOT keeps the output independent of the device locale.
 */
val isoFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
    .append(DateTimeFormatter.ISO_LOCAL_DATE)
    .appendLiteral('T')
    .appendPattern("HH:mm:ss")
    .optionalStart()
    .appendFraction(ChronoField.MILLI_OF_SECOND, 1, 3, true)
    .optionalEnd()
    .appendOffsetId()
    .toFormatter(Locale.ROOT)

@Composable
fun FlightRoute(section: AirlineSection, date: Date?, coordinate: BeanCoordinate?) {
    // The route map carries the coordinate through unchanged, even when it is null, together with
    // the confirmed flight.
    val router = LocalRouter.current
    FlightScreenView(
        section = section,
        date = date,
        onBack = { router.pop() },
        onConfirmFlight = { flight -> router.push("main://cashPayment", mapOf("address" to coordinate, "flight" to flight)) }
    )
}

@Composable
fun FlightScreenView(section: AirlineSection, date: Date?, onBack: () -> Unit, onConfirmFlight: (BeanFlight) -> Unit) {
    val flights = section.flights
    var search by remember { mutableStateOf("") }
    // The filter is recomputed only when the flight list or the search text changes. A blank
    // search, including spaces only, shows every flight. Otherwise the match is a case-insensitive
    // substring test on destino, so "mad" matches "Madrid". A null destino becomes an empty
    // string, which never contains a non-blank search.
    val filtered = remember(flights, search) {
        if (search.isBlank()) flights else flights.filter { (it.destino ?: "").contains(search, ignoreCase = true) }
    }
    // The dialog is shown only while this holds a flight and showFlightDialog is true, and both
    // are set and cleared together.
    var selectedFlight by remember { mutableStateOf<BeanFlight?>(null) }
    var showFlightDialog by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    // System back first closes an open dialog and keeps the screen. Only when no dialog is open
    // does it clear focus, which dismisses the keyboard, and then leave through onBack.
    val handleBack: () -> Unit = {
        if (showFlightDialog) {
            showFlightDialog = false
        } else {
            focusManager.clearFocus()
            onBack()
        }
    }
    BackHandler(enabled = true, onBack = handleBack)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.placeholder)
            .statusBarsPadding()
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = rememberDynamicBottomInset().dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header's back action calls onBack directly and does not go through handleBack.
            HeaderView(title = "Reserva aeropuerto", leadingAction = onBack)
            Text(
                section.airline,
                color = Color.Gray,
                style = BrandFont.primaryRegular(16f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Selecciona tu vuelo",
                    color = BrandColors.neutral,
                    style = BrandFont.primaryBold(12f)
                )
                Spacer(Modifier.height(8.dp))
                // The shape is clipped before the background is drawn, so the fill gets rounded
                // corners, and the border uses the same shape so the outline follows them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                        .background(BrandColors.fallback)
                        .border(1.dp, Color(0xFFDADADA), RoundedCornerShape(BrandShapes.mediumCorner))
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painter = painterResource(id = R.drawable.ui_search), contentDescription = null, modifier = Modifier.size(16.dp), tint = BrandColors.primary)
                    BasicTextField(
                        value = search,
                        onValueChange = { search = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = BrandFont.primarySemiBold(12f),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            Box {
                                // The placeholder checks isEmpty rather than isBlank. A typed
                                // space therefore hides the hint while the list still shows every
                                // flight.
                                if (search.isEmpty()) Text("Buscar destino")
                                innerTextField()
                            }
                        }
                    )
                }
            }
            // weight(1f) gives the list the height left under the header and search field, so only
            // the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 8.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp)
            ) {
                // Each item is followed by a divider except the last. With three flights, dividers
                // follow indexes 0 and 1.
                itemsIndexed(filtered) { index, flight ->
                    FlightItem(flight) {
                        // Show confirmation dialog for the selected flight
                        selectedFlight = flight
                        showFlightDialog = true
                    }
                    if (index < filtered.lastIndex) Divider()
                }
            }
        }
        // Modal confirm dialog (Window-level across full screen)
        if (showFlightDialog && selectedFlight != null) {
            // The date is formatted in the short localized style for the default locale, after
            // conversion to a local date in the system zone. The remaining arguments are, in
            // order, destination, airline, flight code and scheduled time, each shown as empty
            // text when null. On confirm, the flight is passed on before the state is cleared, so
            // the dialog closes after the navigation call.
            FlightDetailDialog(
                variant = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(Locale.getDefault())
                    .format(Instant.ofEpochMilli(date!!.time).atZone(ZoneId.systemDefault()).toLocalDate()),
                date = selectedFlight?.destino ?: "",
                route = selectedFlight?.aerolinea ?: "",
                airline = selectedFlight?.codvuelo ?: "",
                time = selectedFlight?.horaprogramada ?: "",
                onConfirm = {
                    selectedFlight?.let { onConfirmFlight(it) }
                    showFlightDialog = false
                    selectedFlight = null
                },
                onCancel = {
                    showFlightDialog = false
                    selectedFlight = null
                }
            )
        }
    }
}

@Composable
private fun FlightItem(flight: BeanFlight, onClick: () -> Unit) {
    // Rows have a fixed 52 dp height and the whole row is the click target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(BrandColors.fallback)
            .clickable(onClick = onClick)
            .padding(horizontal = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The destination takes all width the right-hand column leaves and is cut to one line. The
        // code and time column keeps its natural width.
        Text(
            flight.destino ?: "",
            color = Color.DarkGray,
            style = BrandFont.primaryBold(14f),
            maxLines = 1,
            modifier = Modifier.weight(1f)
        )
        Column(modifier = Modifier.wrapContentWidth(), horizontalAlignment = Alignment.End) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(flight.codvuelo ?: "", color = Color.DarkGray, style = BrandFont.primaryMedium(12f))
                Spacer(Modifier.width(6.dp))
                Icon(painter = painterResource(id = R.drawable.ui_ticket), contentDescription = null, modifier = Modifier.size(16.dp), tint = BrandColors.primary)
            }
            Spacer(Modifier.height(2.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(flight.horaprogramada ?: "", color = Color.Gray, style = BrandFont.primarySemiBold(12f))
                Spacer(Modifier.width(6.dp))
                Icon(painter = painterResource(id = R.drawable.ui_clock), contentDescription = null, modifier = Modifier.size(16.dp), tint = BrandColors.primary)
            }
        }
    }
}

@Composable
private fun FlightDetailDialog(
    variant: String,
    date: String,
    route: String,
    airline: String,
    time: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onCancel, which clears the selection just
    // as Cancel does. Because usePlatformDefaultWidth is false, the content sets its own width.
    // Because decorFitsSystemWindows is false, the dialog window is not inset for the system bars.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // The arguments go to FlightConfirmation by position: variant lands in date, date in
        // route, route in airline, and airline in ticket.
        FlightConfirmation(variant, date, route, airline, time, onConfirm, onCancel)
    }
}

/**
 * Tarjeta que confirma el vuelo elegido: la pregunta con la fecha, el destino, y aerolínea,
 * número y hora con sus íconos; debajo, Confirmar (relleno) y Cancelar (con borde).
 */
@Composable
fun FlightConfirmation(
    date: String,
    route: String,
    airline: String,
    ticket: String,
    time: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // One 16 spacing: outer padding, card padding, the gap between card children and groups.
    val spacing = 16.dp
    // The accent colour is shared by the detail icons, the filled button and the outlined button's
    // text and border.
    val accent = BrandColors.accent
    // Both buttons use this corner shape, while the card itself uses a fixed 24 dp radius.
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    // The outer box adds the same dynamic bottom inset as the list screen, plus the horizontal
    // spacing, so the card sits inside the screen edges.
    Box(Modifier.fillMaxWidth().padding(bottom = rememberDynamicBottomInset().dp).padding(horizontal = spacing)) {
        // The clip comes before the background so that the card colour is drawn with rounded
        // corners.
        Column(
            Modifier.clip(RoundedCornerShape(24.dp)).background(BrandColors.cardBackground).padding(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("¿Confirmas el vuelo seleccionado del", color = Color.Black, style = BrandFont.primaryRegular(16f))
                // The question is split over two lines, and the second line appends the question
                // mark directly to the date.
                Text("$date?", color = Color.Black, style = BrandFont.primaryRegular(16f))
                Text(route, Modifier.padding(top = spacing), color = Color.Black, style = BrandFont.primaryRegular(16f))
            }
            // Weighted spacers on both ends take equal shares of the free width, which centres the
            // three details, while fixed gaps separate them.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.weight(1f))
                FlightDetail(R.drawable.ui_airplane, airline, accent)
                Spacer(Modifier.width(spacing))
                FlightDetail(R.drawable.ui_ticket, ticket, accent)
                Spacer(Modifier.width(spacing))
                FlightDetail(R.drawable.ui_clock, time, accent)
                Spacer(Modifier.weight(1f))
            }
            // The buttons share the card's spacing and each fills the card width at a 44 dp
            // height.
            Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = shape,
                    colors = ButtonDefaults.buttonColors(containerColor = accent)
                ) { Text("Confirmar", color = Color.White) }
                // Cancel is outlined in the accent colour so that it reads as secondary to the
                // filled Confirmar button.
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = shape,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = accent),
                    border = BorderStroke(1.dp, accent)
                ) { Text("Cancelar") }
            }
        }
    }
}

/**
 * icon is a drawable resource id. Each detail is a 14 dp tinted icon, a 4 dp gap and 12-point
 * black text.
 */
@Composable
private fun FlightDetail(icon: Int, text: String, tint: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
        Spacer(Modifier.width(4.dp))
        Text(text, color = Color.Black, style = BrandFont.primaryRegular(12f))
    }
}

