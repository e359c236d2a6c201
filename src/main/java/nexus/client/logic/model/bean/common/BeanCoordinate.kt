/*
 * Holds a nullable latitude and longitude with display texts and an optional favorite address id
 * and alias.
 */
package nexus.client.logic.model.bean.common

data class BeanCoordinate(
        var latitude: Double? = null,
        var longitude: Double? = null,
        var mainText: String? = null,
        var secondaryText: String? = null,
        var favoriteAddressId: Int? = null,
        var favoriteAlias: String? = null
)
