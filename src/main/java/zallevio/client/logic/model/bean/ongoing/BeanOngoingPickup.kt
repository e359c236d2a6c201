/*
 * Adds a nullable place zone to the fields inherited from BeanOngoingAddress.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress

/**
 * Generated equals, hashCode and toString use placeZone only, not inherited fields.
 */
data class BeanOngoingPickup(
        var placeZone: BeanOngoingPlaceZone? = null
) : BeanOngoingAddress()
