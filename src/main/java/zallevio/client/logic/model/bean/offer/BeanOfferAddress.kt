/*
 * Describes one offer address by its name parts, coordinates and an optional favorite address, all
 * nullable and defaulting to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferAddress(var addressName:BeanOfferAddressName? = null,
                            var latitude:Double? = null,
                            var longitude:Double? = null,
                            var favoriteAddress: BeanOfferFavoriteAddress? = null)
