/*
 * Pairs an optional coordinate with address text, a provider and a reference id, all nullable.
 */
package nexus.client.logic.model.bean.geo

import nexus.client.logic.model.bean.common.BeanCoordinateLite

/**
 * Both Boolean flags may be null, which is distinct from false.
 */
data class BeanGeoResponse(
    var containsCoordinate: Boolean? = null,
    var coordinate: BeanCoordinateLite? = null,
    var isEstablishment: Boolean? = null,
    var mainText: String? = null,
    var provider: String? = null,
    var referenceId: String? = null,
    var secondaryText: String? = null
)
