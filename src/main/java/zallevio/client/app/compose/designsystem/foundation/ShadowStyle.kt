/*
 * Value type holding a shadow's color, blur radius and x and y offsets in dp.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class ShadowStyle(
    val color: Color,
    val radius: Dp,
    val dx: Dp,
    val dy: Dp
)
