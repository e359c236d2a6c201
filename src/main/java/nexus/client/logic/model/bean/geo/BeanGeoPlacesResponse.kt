/*
 * A place with id, description, a list of entrances, an is_airport flag and overview_polyline
 * text.
 */
package nexus.client.logic.model.bean.geo

data class BeanGeoPlacesResponse(
    var id: Int? = null,
    var description: String? = null,
    var entrances: List<BeanGeoPlaceEntrance>? = null,
    var is_airport: Boolean? = null,
    var overview_polyline: String? = null
)
