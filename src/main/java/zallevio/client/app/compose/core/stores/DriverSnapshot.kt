/*
 * Holds one driver's id, coordinates and bearing as a value.
 */
package zallevio.client.app.compose.core.stores

data class DriverSnapshot(
    val id      : String,
    val lat     : Double,
    val lng     : Double,
    val bearing : Double
)
