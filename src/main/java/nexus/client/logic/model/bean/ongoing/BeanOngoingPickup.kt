/*
 * Extends BeanOngoingAddress with one optional place zone; the generated equals, hashCode and
 * toString use only placeZone.
 */
package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress

data class BeanOngoingPickup(
    var placeZone: BeanOngoingPlaceZone? = null
) : BeanOngoingAddress()
