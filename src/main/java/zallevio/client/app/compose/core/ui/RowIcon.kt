/*
 * A closed set of row markers: Origin, Destination, or Numbered carrying an Int.
 */
package zallevio.client.app.compose.core.ui

sealed interface RowIcon {
    data object Origin : RowIcon
    data object Destination : RowIcon
    data class Numbered(val value: Int) : RowIcon
}
