/*
 * Flight airline, number, origin and type as nullable text.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingFlight(
    var flightAirline: String? = null,
    var flightNumber: String? = null,
    var flightOrigin: String? = null,
    var flightType: String? = null,
)
