/*
 * Provides a rounded, shadowed container and a variant that stacks an optional title above its
 * content, with color, corner radius and shadow taken from brand design tokens.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.Elevation

@Composable
fun Card(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The vertical offset of the default shadow token is reused as the surface's elevation value.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        color = BrandColors.fallback,
        shadowElevation = Elevation.defaultShadow.dy,
        content = content
    )
}

@Composable
fun CardWithTitle(title: String? = null, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(modifier) {
        Column {
            // A null title leaves out the Text entirely, so the column holds only the content.
            if (title != null) {
                Text(text = title)
            }
            content()
        }
    }
}
