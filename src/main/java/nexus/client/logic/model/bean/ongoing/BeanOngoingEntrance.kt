/*
 * Entrance description with nullable coordinates.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingEntrance(
    var description: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
