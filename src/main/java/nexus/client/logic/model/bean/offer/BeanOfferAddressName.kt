/*
 * Holds an address name as main and secondary text, both nullable and null by default.
 */
package nexus.client.logic.model.bean.offer

data class BeanOfferAddressName(
    var mainText: String? = null,
    var secondaryText: String? = null,
)
