/*
 * Pairs a cargo description with its id.
 */
package nexus.client.logic.model.bean.cargo

data class BeanCargoResponse(
        var description: String? = null,
        var id: String? = null
) {
    /**
     * Prints only the description, or an empty string when it is null.
     */
    override fun toString(): String {
        return this.description ?: ""
    }
}
