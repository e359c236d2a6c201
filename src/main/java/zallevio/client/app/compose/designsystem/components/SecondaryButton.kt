/*
 * Renders a full-width outlined button with a transparent fill, a 1.5 dp accent-blue border and
 * bold accent-blue text, passing the click straight to a Material3 Button.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes

// ── SecondaryButton ───────────────────────────────────────────────────────────

@Composable
fun SecondaryButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // With elevation set to null, no shadow is drawn. When disabled, only the text fades to 40%
    // alpha; the border stays full accent blue because it is set apart from the colours object.
    Button(
        onClick   = onClick,
        modifier  = Modifier.fillMaxWidth(),
        enabled   = !enabled,
        shape     = RoundedCornerShape(BrandShapes.mediumCorner),
        colors    = ButtonDefaults.buttonColors(
            containerColor         = Color.Transparent,
            contentColor           = BrandColors.AccentBlue,
            disabledContainerColor = Color.Transparent,
            disabledContentColor   = BrandColors.AccentBlue.copy(alpha = 0.4f),
        ),
        elevation = null,
        border = BorderStroke(width = 1.5.dp, color = BrandColors.AccentBlue),
    ) {
        // FontWeight.Bold overrides the weight carried by the primaryRegular style, and the 4 dp
        // vertical padding adds to the button's own content padding.
        Text(
            text       = text,
            style      = BrandFont.primaryRegular(15f),
            fontWeight = FontWeight.Bold,
            modifier   = Modifier.padding(vertical = 4.dp),
        )
    }
}
