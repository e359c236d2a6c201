/*
 * Holds the shared default shadow: faint dark grey, 10dp blur, shifted 4dp down.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object Elevation {
    val defaultShadow = ShadowStyle(
        color = Color.DarkGray.copy(alpha = 0.06f),
        radius = 10.dp,
        dx = 0.dp,
        dy = 4.dp
    )
}
