/*
 * Renders a menu list of flat icon rows and a help bottom sheet toggled by local state. MenuView
 * reads the session from LocalSession and passes router actions as callbacks into MenuScreenView,
 * which only renders and holds a single showHelpSheet flag. The help row sets that flag. The
 * BottomModal then shows HelpOptionsSheet, whose options clear the flag and launch dial, mail or
 * view intents built from strings passed down from MenuView. Back, dismiss, cancel and leaving
 * composition all reset the flag. isPackageInstalled is a standalone helper that probes the
 * package manager.
 */
package zallevio.client.app.compose.features.menu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalSession
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.locator.ServiceLocator

// Primary button used for each option of the help sheet.
@Composable
fun HelpOptionButton(title: String, action: () -> Unit) {
    // Full width, so all three options stack at equal width inside the sheet's column, with 12dp
    // horizontal and 14dp vertical padding.
    Button(
        onClick = action,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary),
        contentPadding = PaddingValues(12.dp, 14.dp, 12.dp, 14.dp)
    ) {
        Text(text = title)
    }
}

/**
 * Full-width button that closes the help sheet, with the same 12dp corner radius as the option
 * buttons but zero elevation and a light fixed fill.
 */
@Composable
fun CancelButton(action: () -> Unit) {
    Button(
        onClick = action,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEFEFF0)),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
        contentPadding = PaddingValues(vertical = 14.dp)
    ) {
        Text(text = "Cancelar", color = Color.Black)
    }
}

// ── Help sheet: call, write, claims book, cancel ──
@Composable
fun HelpOptionsSheet(
    onCall: () -> Unit,
    onWrite: () -> Unit,
    onBook: () -> Unit,
    onCancel: () -> Unit
) {
    // Bottom padding is applied twice, first the dynamic inset and then a fixed 100dp, so they add
    // up; an inset of 24 gives 124dp below the cancel button.
    Column(
        modifier = Modifier
            .padding(bottom = rememberDynamicBottomInset().dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 100.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "\u00bfNecesitas ayuda?",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            textAlign = TextAlign.Center,
            style = BrandFont.primaryRegular(16f)
        )
        // Options are spaced 10dp apart, tighter than the 16dp between the title, the options
        // block and the cancel button.
        Column(
            modifier = Modifier.padding(top = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Callbacks are passed through unchanged, so closing the sheet is left to the caller's
            // lambdas.
            HelpOptionButton("Comun\u00edquese con nosotros", onCall)
            HelpOptionButton("Escr\u00edbanos", onWrite)
            HelpOptionButton("Libro de reclamaciones", onBook)
        }
        Box(modifier = Modifier.padding(top = 4.dp)) {
            CancelButton(onCancel)
        }
    }
}

// Flat full-width row of the menu list: icon and label.
@Composable
fun MenuItemButton(icon: Int, label: String, action: () -> Unit) {
    // A rectangle shape, a transparent container, zero elevation in every state and no content
    // padding make each row render as a plain list entry with the icon flush to the edge.
    Button(
        onClick = action,
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = BrandColors.neutral
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The description is null because the label beside the icon carries the meaning.
        Icon(painter = painterResource(icon), contentDescription = null)
        Text(text = label, modifier = Modifier.padding(start = 12.dp))
    }
}

/**
 * Menu screen wired to the app router.
 */
@Composable
fun MenuView(
    phone: String,
    mail: String,
    book: String,
    isCourier: Boolean
) {
    // The session is read during composition, and the lambdas below call perform on it only when a
    // row is tapped.
    val session = LocalSession.current

    // Each callback maps to one router action; onCompartir and onCalificar are empty lambdas, so
    // those rows do nothing on tap.
    MenuScreenView(
        phoneHelp = phone,
        mailHelp = mail,
        claimsBookURL = book,
        isCourier = isCourier,
        onAboutUs = {
            session.perform(RouterAction.aboutUs(0))
        },
        onApoyanos = {
            session.perform(RouterAction.helpCenter())
        },
        onChatea = {
            session.perform(RouterAction.chat())
        },
        onBookReclamation = {
            session.perform(RouterAction.claimBook(""))
        },
        onCompartir = {},
        onPrivacyPolicies = {
            session.perform(RouterAction.privacyPolicies())
        },
        onCalificar = {}
    )
}

// ═════════════════════════════════════════════════════════════════════
// MENU SCREEN VIEW — Pure render
// ═════════════════════════════════════════════════════════════════════

@Composable
fun MenuScreenView(
    phoneHelp: String,
    mailHelp: String,
    claimsBookURL: String,
    isCourier: Boolean,
    onAboutUs: () -> Unit,
    onApoyanos: () -> Unit,
    onChatea: () -> Unit,
    onBookReclamation: () -> Unit,
    onCompartir: () -> Unit,
    onPrivacyPolicies: () -> Unit,
    onCalificar: () -> Unit
) {
    val context = LocalContext.current
    // This is the only state here; remember keeps it across recompositions, and it starts false on
    // each new entry into composition.
    var showHelpSheet by remember { mutableStateOf(false) }

    ServiceLocator.userRepository.currentSession()?.client

    // Reset help sheet on dispose
    DisposableEffect(Unit) {
        // With a Unit key the effect is set up once per entry, and it clears the flag when
        // MenuScreenView leaves composition.
        onDispose { showHelpSheet = false }
    }

    // Enabled only while the sheet is open, so back closes the sheet; when it is closed, back goes
    // to other handlers.
    BackHandler(enabled = showHelpSheet) { showHelpSheet = false }

    // The padding comes before the background, so the bottom inset strip is not painted with the
    // placeholder colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder)
            // Listens to every pointer event over the menu area
            .pointerInput(Unit) {
                // This loop awaits every pointer event in the Main pass without consuming it and
                // runs until the modifier leaves composition, since its key is Unit.
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(pass = PointerEventPass.Main)
                    }
                }
            }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(BrandColors.placeholder)
        ) {
            item {
                MenuItemButton(R.drawable.ic_info_about, "Acerca de", onAboutUs)
            }
            item {
                MenuItemButton(R.drawable.ic_map_help, "Centro de ayuda", onApoyanos)
            }
            // Courier users do not get the chat and claims-book rows, so the list has 6 rows when
            // isCourier is true and 8 otherwise.
            if (!isCourier) {
                item {
                    MenuItemButton(R.drawable.ic_chat, "Chatea con nosotros", onChatea)
                }
                item {
                    MenuItemButton(R.drawable.ic_book, "Libro de reclamaciones", onBookReclamation)
                }
            }
            item {
                MenuItemButton(R.drawable.ic_share, "Compartir", onCompartir)
            }
            item {
                MenuItemButton(R.drawable.ic_star_rate, "Calificar", onCalificar)
            }
            item {
                MenuItemButton(R.drawable.ic_shield_default, "Políticas", onPrivacyPolicies)
            }
            item {
                // This is the only row handled locally; it opens the sheet instead of calling a
                // router action.
                MenuItemButton(R.drawable.ic_help_default, "Ayuda") { showHelpSheet = true }
            }
        }
    }

    // ── Bottom Modal: Help Sheet ──
    BottomModal(
        visible = showHelpSheet,
        onDismissRequest = { showHelpSheet = false },
        swipeToDismiss = true,
        dismissOnClickOutside = true
    ) {
        // Each option clears the flag before launching its intent, so the sheet closes even if the
        // launch throws.
        HelpOptionsSheet(
            onCall = {
                showHelpSheet = false
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneHelp")))
            },
            onWrite = {
                showHelpSheet = false
                try {
                    // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme,
                    // and a missing handler raises the exception caught below.
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mailHelp")))
                } catch (e: ActivityNotFoundException) {
                    // No mail app is installed; the sheet is already closed.
                }
            },
            onBook = {
                showHelpSheet = false
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(claimsBookURL)))
            },
            onCancel = { showHelpSheet = false }
        )
    }
}

/**
 * The returned info is discarded, since only whether getPackageInfo succeeds matters; any
 * Throwable, including the lookup's not-found exception, yields false.
 */
fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Throwable) {
        false
    }
}
