/*
 * Draws a circular, clickable icon with an optional shadow and no press indication. The modifier
 * chain runs in a fixed order: size, then a graphics layer for the shadow, then the circular
 * background, then clickable. Disabling the button blocks clicks, dims the container unless
 * forceSolid is set, and drops the icon tint.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle

@Composable
fun RoundIconButton(
    @DrawableRes icon: Int,
    iconSize: Dp,
    size: Dp,
    iconColor: Color,
    container: Color,
    shadow: ShadowStyle? = null,
    enabled: Boolean,
    disabledAlpha: Float = 0.4f,
    forceSolid: Boolean = false,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    // With the defaults, a disabled button gets 0.4 and an enabled one gets 1.
    val resolvedAlpha = if (enabled) 1f else disabledAlpha
    // When shadow is null the let block does not run, so the layer keeps its default shape and
    // zero elevation.
    val shadowModifier  = Modifier.size(size).graphicsLayer {
        shadow?.let {
            shape = CircleShape
            // The Dp radius is converted to pixels with the layer's density and used as the
            // elevation.
            shadowElevation = it.radius.toPx()
            ambientShadowColor = it.color
            spotShadowColor = it.color
        }
    }

    // With forceSolid the container keeps its own alpha when disabled. Otherwise a disabled
    // button's container is drawn at disabledAlpha.
    val backgroundColor = if (forceSolid) container else container.copy(alpha = resolvedAlpha)
    // remember keeps one interaction source across recompositions of this button.
    val interactionSource = remember { MutableInteractionSource() }

    // indication = null removes the press ripple, and enabled = false stops onClick from firing.
    val modifier = shadowModifier.background(color = backgroundColor, shape = CircleShape)
        .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = { onClick() })

    Box(contentAlignment = Alignment.Center, modifier = modifier) {
        // Color.Unspecified makes Icon draw the drawable with no tint, so a disabled icon shows
        // its own colors. resolvedAlpha does not dim it, because that alpha only affects the
        // container.
        val contentTint = if (enabled) iconColor else Color.Unspecified
        Icon(painter = painterResource(icon), contentDescription = contentDescription, tint = contentTint, modifier = Modifier.size(iconSize))
    }
}
