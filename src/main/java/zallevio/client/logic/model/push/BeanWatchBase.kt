/*
 * Open base class holding immutable, nullable type, message and error values for subclasses.
 */
package zallevio.client.logic.model.push

open class BeanWatchBase(
    val type: Int?,
    val message: String?,
    val  error: String?
)
