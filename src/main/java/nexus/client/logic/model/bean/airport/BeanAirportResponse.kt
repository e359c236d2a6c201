/*
 * A list of BeanFlight results with three nullable day flags.
 */
package nexus.client.logic.model.bean.airport

data class BeanAirportResponse(
    var resultados: List<BeanFlight>? = null,
    var today: Boolean? = null,
    var tomorrow: Boolean? = null,
    var yesterday: Boolean? = null
)
