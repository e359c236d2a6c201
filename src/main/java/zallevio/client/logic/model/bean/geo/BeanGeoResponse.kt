/*
 * Mutable geo lookup result whose fields all default to null, with a conversion into
 * BeanCoordinate.
 */
package zallevio.client.logic.model.bean.geo

import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.common.BeanCoordinateLite

data class BeanGeoResponse(
    var containsCoordinate: Boolean? = null,
    var coordinate: BeanCoordinateLite? = null,
    var isEstablishment: Boolean? = null,
    var mainText: String? = null,
    var provider: String? = null,
    var referenceId: String? = null,
    var secondaryText: String? = null
) {
    /**
     * Flattens the nested coordinate into latitude and longitude, so a null coordinate gives both
     * as null instead of failing; isEstablishment is dropped, while the other five fields pass
     * across unchanged.
     */
    fun toCoordinate(): BeanCoordinate {
        return BeanCoordinate(
            latitude = coordinate?.latitude,
            longitude = coordinate?.longitude,
            mainText = mainText,
            secondaryText = secondaryText,
            provider = provider,
            referenceId = referenceId,
            containsCoordinate = containsCoordinate
        )
    }
}
