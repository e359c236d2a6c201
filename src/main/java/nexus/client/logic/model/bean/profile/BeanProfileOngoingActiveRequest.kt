/*
 * An origin coordinate and a list of destination coordinates.
 */
package nexus.client.logic.model.bean.profile

import nexus.client.logic.model.bean.common.BeanCoordinate

data class BeanProfileOngoingActiveRequest (
        var origin: BeanCoordinate? = null,
        var destinations: List<BeanCoordinate>? = null
)
