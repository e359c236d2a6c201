/*
 * Draws a rounded, shadowed 72 dp button with a border and white backing, and hands its inner
 * icon-and-text layout to IconTextButtonContent, using the caller's colors and badge.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle

@Composable
fun ActionCard(
    text: String,
    badge: Int?,
    backgroundColor: Color,
    contentColor: Color,
    borderColor: Color,
    borderWidth: Dp,
    iconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val buttonColors = ButtonDefaults.buttonColors(containerColor = contentColor)
    // One shape instance is shared by the button, border and background, so all three outlines use
    // the same medium corner radius.
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    // Padding is zeroed so the inner content sets its own spacing, and the caller's modifier comes
    // before the shadow, border and background.
    Button(
        onClick = onClick,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(0.dp),
        modifier = modifier
            .height(72.dp)
            .applyShadow(ShadowStyle(color = Color.Black.copy(alpha = 0.1f), radius = 4.dp, dx = 0.dp, dy = 2.dp))
            .border(width = borderWidth, color = borderColor, shape = shape)
            .background(Color.White, shape = shape)
    ) {
        // IconTextButtonContent returns content that is invoked here with the Button's RowScope
        // receiver, and the nullable badge is passed through as its icon resource.
        IconTextButtonContent(
            iconRes = badge,
            iconTint = iconColor,
            text = text,
            textColor = backgroundColor
        )(this)
    }
}
