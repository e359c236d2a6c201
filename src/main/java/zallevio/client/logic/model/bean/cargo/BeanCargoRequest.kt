/*
 * Holds an optional cargo description, which defaults to null.
 */
package zallevio.client.logic.model.bean.cargo

data class BeanCargoRequest (

    var description: String? = null
)
