/*
 * Open, mutable address record that holds coordinates, display texts, price, zone type id,
 * contacts, a favorite link and an on-route flag; every field is nullable, so any of them may be
 * absent.
 */
package zallevio.client.logic.model.bean.ongoing.common

import zallevio.client.logic.model.bean.ongoing.BeanOngoingContact
import zallevio.client.logic.model.bean.ongoing.BeanOngoingFavorite

open class BeanOngoingAddress {
    var id: String? = null
    var contacts: List<BeanOngoingContact>? = null
    var mainText: String? = null
    var price: Double? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var typeZoneId: Int? = null
    var secondaryText: String? = null
    var favoriteAddress: BeanOngoingFavorite? = null
    var onRoute:Boolean? = null
}
