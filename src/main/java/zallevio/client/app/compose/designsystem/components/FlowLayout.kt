/*
 * Lays children out left to right and wraps them into new rows when the width runs out, using a
 * Compose Layout driven by FlowLayoutMeasurePolicy. The policy is remembered per spacing pair, so
 * it is rebuilt only when a spacing changes.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp

@Composable
fun FlowLayout(
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    alignment: RowAlignment = RowAlignment.Center,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(horizontalSpacing, verticalSpacing) {
        FlowLayoutMeasurePolicy(
            horizontalSpacing,
            verticalSpacing,
        )
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
