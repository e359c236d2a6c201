/*
 * Builds slot lambdas for buttons and a modifier for drawing a text selection handle. Each factory
 * closes over its text and its loading or selected flag and returns a `RowScope` composable, so
 * callers can pass the result straight into a button's content slot. The first two show a white
 * spinner while loading: one overlaps the hidden label and one puts the spinner before it. The
 * outlined variant fades its label instead. The last factory reads the handle color from
 * `LocalTextSelectionColors` and hands a cached draw callback to `drawWithCache`.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.a_2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.sharedui.RadioIndicator

// Button content that keeps the label's size while a spinner is shown on top of it
internal fun overlayLoadingButtonContent(text: String, loading: Boolean): @Composable RowScope.() -> Unit = {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The label is hidden with alpha 0 but not removed, so it is still measured and the button
        // keeps the label's width and height during loading.
        Text(
            text,
            Modifier.alpha(if (loading) 0f else 1f),
            color = Color.White,
            style = BrandFont.primaryMedium(16f)
        )
        // Drawn after the `Text` in the centered `Box`, so the 20dp spinner lies on top of the
        // invisible label.
        if (loading) {
            CircularProgressIndicator(
                Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
    }
}

// Button content with a spinner placed before the label
internal fun inlineLoadingButtonContent(text: String, loading: Boolean): @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike the overlay variant, the row here grows by the spinner's slot while loading.
        if (loading) {
            // The 8dp end padding sits inside the 18dp size, so the slot stays 18dp wide and the
            // gap before the label is taken from the indicator's own area.
            CircularProgressIndicator(
                Modifier.size(18.dp).padding(end = 8.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        }
        // No color is set, so the label takes the surrounding content color rather than the white
        // used by the spinner.
        Text(text, style = BrandFont.primaryMedium(16f))
    }
}

// Button label that is faded while loading
internal fun outlinedButtonContent(text: String, loading: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        text,
        color = if (!loading) BrandColors.background else BrandColors.background.copy(alpha = 0.4f),
        style = BrandFont.primaryMedium(16f)
    )
}

// Text button row with a radio indicator followed by the label
internal fun selectableOptionContent(text: String, selected: Boolean): @Composable RowScope.() -> Unit = {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator comes first and a fixed 12dp gap separates it from the label.
        RadioIndicator(selected)
        Spacer(Modifier.width(12.dp))
        // `weight(1f)` gives the label the remaining row width, so long text wraps instead of
        // pushing past the padding.
        Text(
            text,
            Modifier.weight(1f),
            color = BrandColors.neutral,
            style = BrandFont.primarySemiBold(14f)
        )
    }
}

// Modifier factory that draws with the current handle color of the text selection colors
internal fun handleDrawModifier(visible: () -> Boolean, flipped: Boolean): @Composable Modifier.() -> Modifier = {
    val handleColor = LocalTextSelectionColors.current.handleColor
    val onDraw = remember(handleColor, visible, flipped) {
        // This is rebuilt only when the handle color, `visible` or `flipped` changes. `visible` is
        // a lambda compared by identity, so a new lambda instance on each call rebuilds it every
        // time.
        a_2(handleColor, visible, flipped)
    }
    drawWithCache(onDraw)
}
