/*
 * Holds one address by name, latitude, longitude and favorite entry, each nullable with a null
 * default.
 */
package nexus.client.logic.model.bean.offer

data class BeanOfferAddress(
    var addressName: BeanOfferAddressName? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var favoriteAddress: BeanOfferFavoriteAddress? = null,
)
