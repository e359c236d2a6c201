/*
 * Holds a route's distance in meters, duration in seconds and overview polyline string, all
 * nullable.
 */
package nexus.client.logic.model.bean.common

data class BeanRoute(
    var distanceInMeters: Int? = null,
    var durationInSeconds: Int? = null,
    var overviewPolyline: String? = null
)
