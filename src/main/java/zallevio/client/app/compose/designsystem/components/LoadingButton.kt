/*
 * Draws a rounded, full-width brand button that is 48 dp tall by default. It only reacts to clicks
 * when it is enabled and not loading, and ButtonContent renders the label for both states.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

@Composable
fun LoadingButton(
    text: String?,
    enabled: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier.fillMaxWidth().height(48.dp),
    onClick: () -> Unit
) {
    // For example, with enabled true and loading true the result is false. The Button is then
    // disabled and uses the disabled colors: primary at 0.5 alpha with white content.
    val isInteractive = enabled && !loading

    // The click is checked against isInteractive as well as passed through enabled, so a click
    // that arrives while loading is dropped.
    Button(
        onClick = { if (isInteractive) onClick() },
        modifier = modifier,
        enabled = isInteractive,
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        colors = ButtonDefaults.buttonColors(
            containerColor = BrandColors.primary.copy(alpha = if (enabled) 1f else 0.5f),
            contentColor = Color.White,
            disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f),
            disabledContentColor = Color.White
        )
    ) {
        // A null text is rendered as an empty string, not as "null".
        ButtonContent(
            loading = loading,
            content = { Text(text = text.orEmpty(), style = BrandFont.primaryMedium()) }
        )
    }
}
