/*
 * Holds one address as a mutable bean whose fields all default to null, so readers must null-check
 * each value, including the contact list.
 */
package nexus.client.logic.model.bean.ongoing.common

import nexus.client.logic.model.bean.ongoing.BeanOngoingContact
import nexus.client.logic.model.bean.ongoing.BeanOngoingFavorite

/**
 * Declared open, so other classes may subclass it.
 */
open class BeanOngoingAddress {
	var price: Double? = null
	var id: String? = null
	var latitude: Double? = null
	var longitude: Double? = null
	var mainText: String? = null
	var secondaryText: String? = null
	var onRoute: Boolean? = null
	var favoriteAddress: BeanOngoingFavorite? = null
	var contacts: List<BeanOngoingContact>? = null
}
