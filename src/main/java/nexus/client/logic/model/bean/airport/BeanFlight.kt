/*
 * Twelve nullable text fields for one entry in BeanAirportResponse's resultados; unlike most beans
 * here they are val, so they cannot be reassigned after construction.
 */
package nexus.client.logic.model.bean.airport

data class BeanFlight(
    val aerolinea: String? = null,
    val codvuelo: String? = null,
    val destino: String? = null,
    val estado: String? = null,
    val fechaprogramada: String? = null,
    val horaestimada: String? = null,
    val horaprogramada: String? = null,
    val nrovuelo: String? = null,
    val numfaja: String? = null,
    val puertaembarque: String? = null,
    val tipope: String? = null,
    val tiporigen: String? = null
)
