/*
 * Saved address fields with a conversion to BeanCoordinate.
 */
package nexus.client.logic.model.bean.profile

import nexus.client.logic.model.bean.common.BeanCoordinate

data class BeanProfileAddressResponse(
    var id: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mainText: String? = null,
    var secondaryText: String? = null,
    var alias: String? = null,
    var favoriteAddressId: Int? = null
){
    /**
     * Passes coordinates, texts, favoriteAddressId and alias positionally; id is dropped, so the
     * coordinate keeps favoriteAddressId, not id.
     */
    fun toCoordinate(): BeanCoordinate{
        return BeanCoordinate(latitude, longitude, mainText, secondaryText, favoriteAddressId, alias)
    }
}
