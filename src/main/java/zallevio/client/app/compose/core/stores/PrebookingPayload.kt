package zallevio.client.app.compose.core.stores

import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.model.bean.booking.BeanBookingCargoInfo
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.booking.BeanBookingFlight
import java.time.Instant

/**
 * Contiene la información adicional necesaria para realizar un prebooking,
 * incluyendo los datos de fecha y hora y otros parámetros.
 *
 * @property[flight] Información del vuelo del pasajero, si aplica.
 * @property[scheduleAt] Fecha y hora programada del servicio.
 */
data class PrebookingPayload(
    var category    : RideCategory? = RideCategory.COURIER,
    var flight      : BeanBookingFlight? = null,
    val courier     : BeanBookingCourierInfo? = null,
    val cargo       : BeanBookingCargoInfo? = null,
    var scheduleAt  : Instant? = null
)
