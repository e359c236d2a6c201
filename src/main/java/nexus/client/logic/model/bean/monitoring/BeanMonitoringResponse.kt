/*
 * Position sample with Double coordinates and Float bearing and speed, plus a driver id.
 */
package nexus.client.logic.model.bean.monitoring

data class BeanMonitoringResponse(
        var bearing : Float?= null,
        var driverId : String? = null,
        var latitude : Double? = null,
        var longitude : Double ?= null,
        var speed : Float?= null)
