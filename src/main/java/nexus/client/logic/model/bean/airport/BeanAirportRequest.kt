/*
 * Five nullable text fields, each null until set.
 */
package nexus.client.logic.model.bean.airport

data class BeanAirportRequest(
    var destino: String? = null,
    var fecha: String? = null,
    var operacion: String? = null,
    var origen: String? = null,
    var vuelo: String? = null
)
