/*
 * Submits a rating for one service: execute reads the service id and rating body from its params,
 * passes a submitRate request to call, then gives the same request to launchShadow.
 */
package zallevio.client.logic.net.http.history

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpHistoryRate(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process, progress = true) {

    override suspend fun execute(vararg params: Any?) {
        // Params are positional: index 0 must be a String and index 1 a BeanHistoryRateRequest, or
        // the casts throw.
        val serviceId = params[0] as String
        val request = params[1] as BeanHistoryRateRequest

        call {
            create(RFHistory::class.java).submitRate(serviceId, request)
        }

        launchShadow(RFHistory::class.java, false) {
            submitRate(serviceId, request)
        }
    }
}
