/*
 * Pairs a nullable cargo description with an id; both default to null.
 */
package zallevio.client.logic.model.bean.cargo

data class BeanCargoResponse (

    var description: String? = null,

    var id: String? = null
){
    /**
     * Yields only the description, or an empty string when it is null.
     */
    override fun toString(): String {
        return description ?: ""
    }
}
