/*
 * Posts an airport request by giving the same body to the inherited call and launchShadow helpers;
 * the constructor always sets progress to true.
 */
package zallevio.client.logic.net.http.airport

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpAirport(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process, progress = true) {

    override suspend fun execute(vararg parameters: Any?): Any? {
        // The first parameter must be a BeanAirportRequest or the cast throws; any further
        // parameters are ignored.
        val requestParams = parameters[0] as BeanAirportRequest

        call { create(RFAirport::class.java).postAirportRequest(requestParams) }
        launchShadow(RFAirport::class.java, false) {
            postAirportRequest(requestParams)
        }

        return Unit
    }
}
