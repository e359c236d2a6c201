/*
 * Immutable latitude and longitude pair, either of which may be null.
 */
package zallevio.client.logic.model.bean.geo

data class BeanGeocodeRequest(
    val latitude: Double?,
    val longitude: Double?
)
