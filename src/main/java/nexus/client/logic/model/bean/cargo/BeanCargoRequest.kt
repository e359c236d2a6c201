/*
 * Holds one cargo description, which is null unless set.
 */
package nexus.client.logic.model.bean.cargo

data class BeanCargoRequest(
        var description: String? = null
)
