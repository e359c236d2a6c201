/*
 * Builds the courier screen: a header, a choice between receiving and sending a package, and a
 * chain of four bottom sheets that collect a contact before its phone is handed to the caller.
 * CourierRoute ties the screen to the router, popping on back and calling pick with the phone.
 * CourierScreenView holds the sheet visibility flags and the two contact slots as remembered
 * state. The add and edit sheets move a contact from enteredContact into chosenContact, and only
 * then does the first sheet offer its final button. The back handler closes open sheets one at a
 * time before leaving, and the remaining composables are stateless pieces that report taps through
 * callbacks.
 */
package zallevio.client.app.compose.features.courier

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.utils.EditableContact
import zallevio.client.app.compose.sharedui.contact.ContactSheet
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.GroupBox
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo

/**
 * Reads the router from the composition local and maps back to pop and the picked phone to pick,
 * so CourierScreenView itself only deals with plain callbacks.
 */
@Composable
internal fun CourierRoute(
    fleet: Int,
) {
    val router = LocalRouter.current

    CourierScreenView(
        fleet = fleet,
        onBack = { router.pop() },
        onPick = { id -> router.pick(id) },
    )
}

@Composable
fun CourierScreenView(
    fleet: Int,
    onBack: () -> Unit,
    onPick: (String) -> Unit,
) {
    // Set by either type button right before the first sheet opens, and read only for that sheet's
    // final button label.
    var receiving by remember { mutableStateOf(true) }
    // Visibility of the four sheets, which can be open at the same time: the first sheet opens the
    // second or the third, and the second opens the last.
    var showFirst by remember { mutableStateOf(false) }
    var showSecond by remember { mutableStateOf(false) }
    var showThird by remember { mutableStateOf(false) }
    var showLast by remember { mutableStateOf(false) }

    // enteredContact comes from ContactSheet in the last sheet, and chosenContact is the one
    // confirmed in the second sheet. Clearing enteredContact leaves chosenContact untouched, so
    // the first sheet keeps its choice while a new contact is entered.
    var enteredContact by remember { mutableStateOf<EditableContact?>(null) }
    var chosenContact by remember { mutableStateOf<EditableContact?>(null) }
    // Phone of the contact picked in the second sheet, handed to onPick. It stays empty until a
    // pick, but the first sheet shows its action button only once chosenContact is set, and both are
    // assigned together.
    var chosenPhone by remember { mutableStateOf("") }

    // Checks the flags from the deepest sheet outward, so each press closes only one sheet. For
    // example, with the first, second and last sheets open, three presses close last, second and
    // first, and a fourth calls onBack.
    BackHandler(enabled = true) {
        when {
            showLast -> showLast = false
            showThird -> showThird = false
            showSecond -> showSecond = false
            showFirst -> showFirst = false
            else -> onBack()
        }
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(BrandColors.secondaryText)
                .navigationBarsPadding()
                .statusBarsPadding()
                // Mantiene un bucle de eventos de puntero sobre toda la pantalla
                .pointerInput(Unit) {
                    // The loop only awaits events and never consumes them, so taps still reach the
                    // list and the sheets inside the box.
                    awaitPointerEventScope {
                        while (true) {
                            awaitPointerEvent(PointerEventPass.Main)
                        }
                    }
                },
    ) {
        // The bottom padding comes from rememberDynamicBottomInset converted to dp, and the 16dp
        // content padding is added inside it.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(bottom = rememberDynamicBottomInset().dp)
                    .background(BrandColors.secondaryText),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            item { CourierHeader(onBack) }
            item {
                // fleet becomes the minutes shown in the first recommendation. Either button
                // records the direction and opens the first sheet, where the contact is chosen.
                CourierTypeContent(
                    minutes = fleet,
                    receiving = receiving,
                    onReceive = {
                        receiving = true
                        showFirst = true
                    },
                    onSend = {
                        receiving = false
                        showFirst = true
                    },
                )
            }
        }

        // Until a contact is confirmed this sheet offers only the add button. After that it shows
        // the chosen contact and a final button whose label follows receiving.
        BottomModal(
            visible = showFirst,
            onDismissRequest = { showFirst = false },
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Copied to a local val so the smart cast to non-null holds, since a delegated var
                // cannot be smart cast.
                val contact = chosenContact
                if (contact == null) {
                    AddContactButton(onTap = { showSecond = true })
                } else {
                    EditableContactRow(contact = contact, onEdit = { showThird = true })
                    // Closes this sheet, then passes the stored phone to onPick, which
                    // CourierRoute forwards to router.pick.
                    CourierOptionButton(
                        label = if (receiving) "Recibir un paquete" else "Enviar un paquete",
                        onClick = {
                            showFirst = false
                            onPick(chosenPhone)
                        },
                    )
                }
            }
        }

        // Shows the contact entered in the last sheet. The add button and Cambiar both open the
        // last sheet, to enter a contact or replace it.
        BottomModal(
            visible = showSecond,
            onDismissRequest = { showSecond = false },
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                val contact = enteredContact
                if (contact == null) {
                    AddContactButton(onTap = { showLast = true })
                } else {
                    EditableContactRow(contact = contact, onEdit = { showLast = true })
                    // Picking copies the contact and its phone into the chosen slots and closes
                    // only this sheet. The first sheet, if still open, then renders the confirmed
                    // contact and the final button.
                    CourierOptionButton(
                        label = contact.name,
                        onClick = {
                            chosenContact = contact
                            chosenPhone = contact.phone
                            showSecond = false
                        },
                    )
                }
            }
        }

        // Opened by the first sheet's Cambiar. Its own Cambiar swaps this sheet for the second one
        // so another entered contact can be picked; with chosenContact null the sheet is empty.
        BottomModal(
            visible = showThird,
            onDismissRequest = { showThird = false },
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                val contact = chosenContact
                if (contact != null) {
                    EditableContactRow(
                        contact = contact,
                        onEdit = {
                            showThird = false
                            showSecond = true
                        },
                    )
                }
            }
        }

        // Hosts ContactSheet while nothing is entered, and otherwise shows the entered contact.
        // Cambiar clears enteredContact, which brings ContactSheet back in this same sheet and
        // turns the second sheet back to its add button.
        BottomModal(
            visible = showLast,
            onDismissRequest = { showLast = false },
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                val contact = enteredContact
                if (contact != null) {
                    EditableContactRow(contact = contact, onEdit = { enteredContact = null })
                } else {
                    // The contact entered here is listed in the second sheet, to be chosen there.
                    ContactSheet(onDismiss = { showLast = false }) {
                        // Stores the result and closes this sheet, returning to the second sheet,
                        // which now shows the contact with its pick button.
                        enteredContact = it
                        showLast = false
                    }
                }
            }
        }
    }
}

/**
 * The whole 200dp primary-colored block is a single tap target for onBack, with no ripple because
 * indication is null. The 52dp row only lays out the arrow and title along its top.
 */
@Composable
fun CourierHeader(onBack: () -> Unit) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(BrandColors.primary)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onBack() },
                ),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ui_arrow_left),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )
            Text(
                text = "Servicio courier",
                color = Color.White,
                style = BrandFont.primaryBold(16f),
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
fun CourierInfoSection(
    info: BeanBookingCourierInfo,
    directions: String,
    onEditContact1: () -> Unit,
    onEditContact2: () -> Unit,
    onEditContact3: (String) -> Unit,
    onEditDirections: (String) -> Unit,
) {
    GroupBox(
        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
    ) {
    }
}

/**
 * Clip, shadow and white background come before the padding, so the rounded card includes the 16dp
 * inset. The weighted spacers on both sides center the icon and label, and a tap calls onTap with
 * no ripple.
 */
@Composable
fun AddContactButton(onTap: () -> Unit) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 10.dp, 0.dp, 0.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onTap() },
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ui_passenger),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary),
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = "Agregar contacto",
            color = BrandColors.primary,
            style = BrandFont.primarySemiBold(14f),
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Renders the two type buttons and the recommendations. minutes is spliced into the first note's
 * bold tail: 10 gives " Tienes un tiempo de espera de hasta 10 minutos.", and the leading space
 * separates it from the body sentence.
 */
@Composable
fun CourierTypeContent(
    minutes: Int,
    receiving: Boolean,
    onReceive: () -> Unit,
    onSend: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(BrandShapes.largeCorner))
                .background(BrandColors.surface)
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Selecciona tu tipo de courier:",
            modifier = Modifier.padding(top = 48.dp, bottom = 8.dp),
            color = BrandColors.primaryText,
            style = BrandFont.primaryMedium(14f),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both buttons only report the tap. CourierScreenView records the direction and opens
            // the sheet.
            CourierOptionButton(label = "Recibir un paquete", onClick = onReceive)
            CourierOptionButton(label = "Enviar un paquete", onClick = onSend)
        }
        Column(
            modifier = Modifier.padding(top = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Recomendaciones:",
                color = BrandColors.primaryText,
                style = BrandFont.primaryMedium(14f),
            )
            CourierNote(
                "Recuerda estar pendiente a la llegada de nuestros socios para entregar o recibir el paquete.",
                " Tienes un tiempo de espera de hasta " + minutes + " minutos.",
            )
            CourierNote("Nuestros socios no pueden entrar a las instalaciones o salir de su unidad.", null)
            CourierNote(
                "Procura completar todos los datos que necesitar\u00e1 nuestro socio para realizar el servicio.",
                null,
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Draws an alert icon beside the text and appends boldTail in bold after body only when it is
 * non-null and non-empty; a null or empty tail renders body alone.
 */
@Composable
fun CourierNote(body: String, boldTail: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ui_alert_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary),
        )
        Spacer(Modifier.width(8.dp))
        val text =
            buildAnnotatedString {
                append(body)
                if (!boldTail.isNullOrEmpty()) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(boldTail)
                    }
                }
            }
        // The weight gives the text the width left after the 16dp icon and 8dp gap, so long notes
        // wrap inside the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = BrandColors.primaryText.copy(alpha = 0.9f),
            style = BrandFont.primaryRegular(12f),
        )
    }
}

/**
 * Shows the name, then the phone in gray, with a weighted spacer pushing Cambiar to the end. Only
 * the Cambiar text is clickable, so taps on the name or phone do nothing.
 */
@Composable
fun EditableContactRow(
    contact: EditableContact,
    onEdit: () -> Unit,
) {
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    Row(
        modifier =
            Modifier
                .clip(shape)
                .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 10.dp, 0.dp, 0.dp))
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = contact.name,
            style = BrandFont.primarySemiBold(14f),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = contact.phone,
            color = Color.Gray,
            style = BrandFont.primaryRegular(14f),
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = "Cambiar",
            modifier =
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onEdit() },
                ),
            color = BrandColors.primary,
            style = BrandFont.primarySemiBold(12f),
        )
    }
}

/**
 * A full-width 56dp Material button filled with the surface color and outlined by a 1dp gray
 * border with the same corner radius as its shape. Content padding is zero, leaving the layout to
 * the fixed height.
 */
@Composable
fun CourierOptionButton(
    label: String,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    Button(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 8.dp, 0.dp, 0.dp))
                .border(1.dp, Color(0xFFD1D1D6), RoundedCornerShape(BrandShapes.mediumCorner)),
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.surface),
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(text = label)
    }
}
