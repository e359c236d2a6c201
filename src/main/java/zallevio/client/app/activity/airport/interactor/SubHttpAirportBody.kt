/*
 * Sends an airport request for one date. It fills one request bean with the date and operation,
 * then runs an HTTP call against the client URL over the interactor's connection.
 */
package zallevio.client.app.activity.airport.interactor

import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.net.http.airport.HttpAirport
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

suspend fun AirportInteractor.subHttpAirportBody(date: String) {
    val params = arrayOf<Any?>(BeanAirportRequest().apply {
        fecha = date
        operacion = "L"
    })

    // The spread passes the single bean as the only vararg argument.
    HttpAirport(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.AirportHTTP.PROCESS_AIRPORT,
    ).execute(*params)
}
