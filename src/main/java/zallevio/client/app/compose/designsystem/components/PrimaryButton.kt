/*
 * Draws a full-width brand button with the same loading and disabled rule as LoadingButton. It
 * leaves click gating to the Button's enabled flag and uses its own disabled colors and padding.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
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
fun PrimaryButton(
    text: String?,
    loading: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The button is disabled whenever loading is true, even if enabled is true.
    val isInteractive = enabled && !loading
    // onClick is passed through unguarded, so blocking clicks depends only on enabled =
    // isInteractive. PaddingValues(vertical = 12.dp) also sets the horizontal content padding to
    // zero.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = isInteractive,
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        colors = ButtonDefaults.buttonColors(
            containerColor = BrandColors.primary,
            contentColor = Color.White,
            disabledContainerColor = BrandColors.primary.copy(alpha = 0.55f),
            disabledContentColor = Color.White.copy(alpha = 0.9f)
        ),
        contentPadding = PaddingValues(vertical = 12.dp)
    ) {
        // A null text shows as an empty label.
        ButtonContent(
            loading = loading,
            content = { Text(text = text.orEmpty(), style = BrandFont.primaryMedium()) }
        )
    }
}
