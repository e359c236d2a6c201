/*
 * Mutable type and message pair, with type defaulting to zero and message to null.
 */
package zallevio.client.logic.model.push

data class BeanWatchMessage(
    var type: Int = 0,
    var message: String? = null
)
