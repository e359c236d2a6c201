package zallevio.client.app.compose.features.airline.domain

import zallevio.client.logic.model.bean.airport.BeanFlight

/**
 * The flights of one airline, in the order the grouping produced them.
 */
data class AirlineSection(val airline: String, val flights: List<BeanFlight>)
