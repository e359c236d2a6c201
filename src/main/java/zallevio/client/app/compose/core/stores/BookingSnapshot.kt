/*
 * Pairs a booking response with its optional scheduled instant.
 */
package zallevio.client.app.compose.core.stores

import zallevio.client.logic.model.bean.booking.BeanBookingResponse
import java.time.Instant

data class BookingSnapshot(
    val booking       : BeanBookingResponse?,
    val scheduledAt   : Instant?
)
