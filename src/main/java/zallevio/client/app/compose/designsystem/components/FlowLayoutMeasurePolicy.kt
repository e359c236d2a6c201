/*
 * Measures every child, then groups them greedily into rows: each child joins the current row
 * unless adding it plus the horizontal spacing would exceed the available width, in which case
 * that row is closed and a new one begins. Rows record child indices, summed width and tallest
 * height, and are handed with the placeables and pixel spacings to FlowLayoutPlacer for
 * positioning.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

internal class FlowLayoutMeasurePolicy(
    val horizontalSpacing: Dp,
    val verticalSpacing: Dp,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        val hSpacing = horizontalSpacing.roundToPx()
        val vSpacing = verticalSpacing.roundToPx()

        // Minimums are dropped so each child takes its natural size, while the maximums still cap
        // it.
        val placeables = measurables.map {
            it.measure(constraints.copy(minWidth = 0, minHeight = 0))
        }

        val maxWidth = constraints.maxWidth.takeIf { it >= 0 } ?: 0
        var currentRow = FlowLayoutRow()
        val rows = mutableListOf<FlowLayoutRow>()

        var totalHeight = 0
        var breakLine = false

        placeables.forEachIndexed { index, placeable ->
            val width = placeable.width
            val height = placeable.height

            val widthInThisRow = if (currentRow.items.isEmpty())
                width else currentRow.width + hSpacing + width

            // Example: maxWidth 100, spacing 8, widths 50 and 40 give 98 and share a row; a third
            // child of 30 would need 128, so it starts a new row. A child wider than maxWidth
            // still enters an empty row, because the break needs a non-empty row.
            if (widthInThisRow > maxWidth && currentRow.items.isNotEmpty()) {

                breakLine = true

                if (currentRow.items.isNotEmpty()) {
                    rows.add(currentRow)
                    // Each closed row adds its height plus one spacing; the last row adds only its
                    // height, so the total is all row heights plus one spacing fewer than the row
                    // count.
                    totalHeight += currentRow.height + vSpacing
                }

                currentRow = FlowLayoutRow()
            }

            if (currentRow.items.isEmpty()) {
                currentRow.width = width
            } else {
                currentRow.width = hSpacing + width + currentRow.width
            }

            currentRow.height = maxOf(currentRow.height, height)
            currentRow.items.add(index)
        }

        if (currentRow.items.isNotEmpty()) {
            rows.add(currentRow)
            totalHeight += currentRow.height
        } else if (breakLine) {
            totalHeight -= vSpacing
        }

        // The width is the full available maximum, not the widest row.
        val finalWidth = constraints.constrainWidth(maxWidth)
        val finalHeight = constraints.constrainHeight(
            maxOf(totalHeight, constraints.minHeight)
        )
        val placer = FlowLayoutPlacer(
            rows = rows,
            maxWidth = finalWidth,
            verticalSpacing = vSpacing,
            placeables = placeables,
            horizontalSpacing = hSpacing
        )

        return layout(
            finalWidth,
            finalHeight,
            mapOf(),
            placer
        )
    }
}
