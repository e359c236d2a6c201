/*
 * Builds a cancel request carrying the stored client's id and sends it over HTTP for the given
 * booking id, tagged with the booking-cancel process ID.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.interactor

import com.belrofen.taxi.apocalypse.activity.history.booking.interfaces.BookingDetailPresenter
import nexus.client.logic.model.bean.booking.BeanBookingCancelRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.booking.HttpBookingCancel
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class BookingDetailInteractor(private val presenter: BookingDetailPresenter, private val connection: IConnection) {
    fun cancelBooking(id: String) {
        val request = BeanBookingCancelRequest().apply {
            client_id = NexusDao.getClient()?.id ?: ""
        }

        // The process ID lets the connection's response handler tell this reply apart from others;
        // an unset client URL falls back to an empty string.
        HttpBookingCancel(ClientPreferences.clientUrl ?: "", connection, ProcessHTTP.BookingHTTP.PROCESS_BOOKING_CANCEL).execute(id, request)
    }
}
