/*
 * Places measured children from a precomputed list of rows. Each row holds indices into
 * `placeables` together with its total width and height. Rows are stacked from the top with
 * `verticalSpacing` between them. Within a row, items go left to right with `horizontalSpacing`
 * between neighbours.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.layout.Placeable

internal class FlowLayoutPlacer(
    private val rows: List<FlowLayoutRow>,
    private val maxWidth: Int,
    private val verticalSpacing: Int,
    private val placeables: List<Placeable>,
    private val horizontalSpacing: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        var yPosition = 0
        rows.forEachIndexed { rowIndex, row ->
            val totalRowWidth = row.width
            // Example: `maxWidth` 300 and a row width of 220 give 80 spare, so the row starts at x
            // = 40. A row wider than `maxWidth` starts at 0 and overflows to the right.
            val availableSpace = maxWidth - totalRowWidth
            // Rows are centered horizontally
            val startX = maxOf(0, availableSpace / 2)
            var xPosition = startX
            row.items.forEachIndexed { indexInRow, placeableIndex ->
                val placeable = placeables[placeableIndex]
                with(scope) {
                    // `placeRelative` mirrors x in right-to-left layouts.
                    placeable.placeRelative(
                        x = xPosition,
                        y = yPosition
                    )
                }
                // The gap is added only between items, so centering is exact only if `row.width`
                // counts the same gaps.
                xPosition += placeable.width + if (indexInRow < row.items.lastIndex) horizontalSpacing else 0
            }
            if (rowIndex < rows.lastIndex) {
                // No spacing is added after the last row. Shorter items stay aligned to their
                // row's top.
                yPosition += row.height + verticalSpacing
            }
        }
    }
}
