/*
 * Closed set of car kinds: three fixed singletons plus one downloaded variant carrying its URL.
 */
package zallevio.client.app.map

sealed class CarType {
    data object Black : CarType()
    data object Red   : CarType()
    data object Van   : CarType()
    data class Downloaded(val url: String) : CarType()
}
