/*
 * Holds a client's id and name parts, each nullable and defaulting to null.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingClient(
    var firstLastName: String? = null,
    var firstName: String? = null,
    var id: String? = null,
    var secondLastName: String? = null
)
