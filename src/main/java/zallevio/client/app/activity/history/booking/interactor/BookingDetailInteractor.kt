/*
 * Sends the cancel request for one booking off the main thread. The request carries the client id
 * from the current session and is tagged with PROCESS_BOOKING_CANCEL, so the response can be
 * matched to this call.
 */
package zallevio.client.app.activity.history.booking.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.history.booking.interfaces.BookingDetailPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.net.http.booking.HttpBookingCancel
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookingDetailInteractor (val presenter: BookingDetailPresenter, val connection: IConnection)
{
    suspend fun subHttpBookingCancel(bookingId: String)
    {
        withContext<Unit>(Dispatchers.IO)
        {
            val params = BeanBookingCancelRequest()
            val session = ServiceLocator.userRepository.currentSession()
            // With no session or no client, client_id is sent as an empty string.
            params.client_id = session?.client?.id ?: ""

            HttpBookingCancel(ClientPreferences.clientUrl, connection, ProcessHTTP.BookingHTTP.PROCESS_BOOKING_CANCEL).execute(bookingId, params)
        }
    }
}
