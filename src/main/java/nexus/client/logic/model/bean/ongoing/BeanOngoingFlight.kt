/*
 * Flight airline, number and origin as nullable text.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingFlight(
    var flightAirline: String? = null,
    var flightNumber: String? = null,
    var flightOrigin: String? = null
)
