/*
 * Shows an integer between a minus and a plus round button and reports single-step changes through
 * onValueChange. It stores nothing itself, so the caller must pass the new value back in before
 * the displayed number changes.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont

/**
 * Decrement / count / increment control.
 */
@Composable
fun CountStepper(
    min: Int,
    max: Int,
    value: Int,
    onValueChange: (Int) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // The button is enabled only while value exceeds min, and onClick re-checks that bound.
        // Nothing clamps value: with min 0, max 3 and value 5 it shows 5, plus is disabled, and
        // minus emits 4.
        RoundIconButton(
            icon = R.drawable.ui_minus,
            enabled = value > min,
            iconSize = 24.dp,
            size = 32.dp,
            iconColor = BrandColors.primary,
            container = BrandColors.fallback,
            onClick = { if (value > min) onValueChange(value - 1) },
        )
        // A width of 48dp minus 16dp of padding on each side leaves 16dp of centered space for the
        // digits.
        Text(
            text = value.toString(),
            style = BrandFont.secondaryMedium(size = 16f),
            color = BrandColors.neutral,
            modifier = Modifier
                .width(48.dp)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        // This mirrors the minus button. With min 1, max 3 and value 3 it is disabled and its
        // click emits nothing.
        RoundIconButton(
            icon = R.drawable.ui_plus,
            enabled = value < max,
            iconSize = 24.dp,
            size = 32.dp,
            iconColor = BrandColors.primary,
            container = BrandColors.fallback,
            onClick = { if (value < max) onValueChange(value + 1) },
        )
    }
}
