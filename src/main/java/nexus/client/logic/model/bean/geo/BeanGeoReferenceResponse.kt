/*
 * A containsCoordinate flag paired with a nullable BeanCoordinateLite.
 */
package nexus.client.logic.model.bean.geo

import nexus.client.logic.model.bean.common.BeanCoordinateLite

data class BeanGeoReferenceResponse(
    var containsCoordinate: Boolean? = null,
    var coordinate: BeanCoordinateLite? = null

)
