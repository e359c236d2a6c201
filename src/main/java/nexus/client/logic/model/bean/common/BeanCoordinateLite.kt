/*
 * Holds just a nullable latitude and longitude pair.
 */
package nexus.client.logic.model.bean.common

data class BeanCoordinateLite(
        var latitude: Double? = null,
        var longitude: Double? = null
)
