/*
 * Builds a flight-list request for one date and sends it over HTTP through the given connection,
 * tagged with PROCESS_AIRPORT. No result is returned here; the activity picks the reply out by
 * that tag.
 */
package com.belrofen.taxi.apocalypse.activity.airport.interactor

import com.belrofen.taxi.apocalypse.activity.airport.interfaces.AirportPresenter
import nexus.client.logic.model.bean.airport.BeanAirportRequest
import nexus.client.logic.net.http.airport.HttpAirport
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class AirportInteractor(
    private val presenter: AirportPresenter,
    private val iConnection: IConnection
) {
    /**
     * The date is sent as given, in the yyyy-MM-dd form the activity builds.
     */
    fun requestFlights(date: String) {
        val request = BeanAirportRequest().apply {
            fecha = date
            operacion = "L"
        }
        HttpAirport(
            ClientPreferences.clientUrl.orEmpty(),
            iConnection,
            ProcessHTTP.AirportHTTP.PROCESS_AIRPORT
        ).execute(request)
    }
}
