/*
 * Carries just a latitude and longitude, both nullable and defaulting to null.
 */
package zallevio.client.logic.model.bean.common

data class BeanCoordinateLite (

    var latitude: Double? = null,

    var longitude: Double? = null

)
