/*
 * Immutable geofence record with centre coordinates, radius and schedule strings; data class
 * equality compares all eleven properties.
 */
package zallevio.client.logic.model.push

data class BeanGeofence(
         val id: Int,
         val description: String,
         val dateFinish: String,
         val enable: Boolean,
         val createdDate: String? = null,
         val createdUser: String? = null,
         val frequency: String,
         val latitude: Double,
         val longitude: Double,
         val radius: Int,
         val dateFinishOffset: Int? = null
)
