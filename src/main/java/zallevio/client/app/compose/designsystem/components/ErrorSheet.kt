/*
 * Builds an error panel as one vertical stack: a 52dp header with the message and a close icon, a
 * divider, an optional tinted detail block, and a full-width close button at the bottom. The
 * header icon and the bottom button both call the same onDismiss, so the caller decides how the
 * sheet is hidden and must make that call idempotent if both can fire. The whole column is lifted
 * by a bottom inset read from rememberDynamicBottomInset, so the panel adapts when that inset
 * changes.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

/**
 * Hoja de error: un título con botón de cierre, un detalle opcional y un botón "Cerrar".
 *
 * @param message Título corto del error.
 * @param detail Detalle opcional; si no es null se muestra debajo del título,
 *   precedido por un ícono.
 */
@Composable
fun ErrorSheet(message: String, detail: String?, onDismiss: () -> Unit) {
    // The inset comes back as a plain number and is turned into dp here; padding is applied before
    // background, so the inset area stays outside the painted fill.
    val bottom = rememberDynamicBottomInset().dp
    Column(
        Modifier.padding(bottom = bottom)
            .background(BrandColors.fallback, RectangleShape),
        Arrangement.Top,
        Alignment.Start
    ) {
        Box(
            Modifier.height(52.dp).fillMaxWidth().padding(horizontal = 16.dp),
            Alignment.TopStart
        ) {
            // Centered in the header box independently of the icon aligned to CenterEnd, so the
            // two share the same 52dp band.
            Text(
                message,
                Modifier.align(Alignment.Center),
                color = Color.DarkGray,
                style = BrandFont.primaryMedium(16f)
            )
            IconButton(onClick = onDismiss, Modifier.align(Alignment.CenterEnd)) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
        Divider()
        // With a null detail the whole tinted block is skipped and the close button sits right
        // under the divider.
        if (detail != null) {
            // Modifier order matters: the outer horizontal and top padding act as margin, the
            // background is painted next with rounded corners, and the inner 12dp padding keeps
            // icon and text off the tinted edge.
            Row(
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .background(Color.Red.copy(alpha = 0.08f), RoundedCornerShape(BrandShapes.mediumCorner))
                    .padding(12.dp)
                    .fillMaxWidth(),
                Arrangement.spacedBy(10.dp),
                Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ui_exclamation),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = BrandColors.primary
                )
                // weight(1f) gives the text whatever width remains after the 18dp icon and 10dp
                // gap, so long details wrap beside the icon instead of pushing it out.
                Text(
                    detail,
                    Modifier.weight(1f),
                    color = BrandColors.neutral,
                    style = BrandFont.primarySemiBold(14f)
                )
            }
        }
        Box(
            Modifier.padding(horizontal = 16.dp).padding(vertical = 12.dp).fillMaxWidth(),
            Alignment.TopStart
        ) {
            // The label is a fixed literal and the button dismisses exactly like the header icon.
            PrimaryButton(text = "Cerrar", false, onClick = onDismiss)
        }
    }
}
