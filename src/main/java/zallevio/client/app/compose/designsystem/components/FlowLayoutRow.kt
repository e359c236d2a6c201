/*
 * Mutable row record filled while measuring: child indices, width including spacings, and tallest
 * child height.
 */
package zallevio.client.app.compose.designsystem.components

internal data class FlowLayoutRow(
    val items: MutableList<Int> = mutableListOf(),
    var width: Int = 0,
    var height: Int = 0
) {
    override fun toString(): String = "Row(items=$items, width=$width, height=$height)"
}
