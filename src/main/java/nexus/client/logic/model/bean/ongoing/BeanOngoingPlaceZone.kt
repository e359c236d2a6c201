/*
 * Pairs an optional description text with an optional BeanOngoingEntrance, both null by default.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingPlaceZone(
    var description: String? = null,
    var entrance: BeanOngoingEntrance? = null
)
