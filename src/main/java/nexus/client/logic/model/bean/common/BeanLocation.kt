/*
 * Holds a position, bearing and speed; any may be null.
 */
package nexus.client.logic.model.bean.common

data class BeanLocation(
    var bearing: Float? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var speed: Float? = null
)
