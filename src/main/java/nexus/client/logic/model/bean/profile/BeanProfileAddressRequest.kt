/*
 * New address alias, coordinates and main and secondary text.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileAddressRequest(
    var alias: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mainText: String? = null,
    var secondaryText: String? = null
)
