/*
 * Described entrance point with a numeric id and nullable coordinates.
 */
package nexus.client.logic.model.bean.geo

data class BeanGeoPlaceEntrance(
    var description: String? = null,
    var id: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
)
