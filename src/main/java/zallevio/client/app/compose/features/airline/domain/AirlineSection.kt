package zallevio.client.app.compose.features.airline.domain

/**
 * Flights are untyped, so readers must cast each element.
 */
data class AirlineSection(val airline: String, val flights: List<Any>)
