/*
 * Posts a new cargo description for one offer, sending the same offer id and request body through
 * both call and launchShadow on RetrofitSuspendCore; execute itself returns Unit.
 */
package zallevio.client.logic.net.http.cargo

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.model.bean.cargo.BeanCargoRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpPostDescription(
    url: String,
    connection: IConnection,
    process: Any,
    message: String,
    progress: Boolean,
    polling: Boolean,
    priority: Int,
) : RetrofitSuspendCore(url, connection, process, message, progress, polling){

    override suspend fun execute(vararg params: Any?): Any? {
        // Index 0 must be the offer id String and index 1 a BeanCargoRequest; another type or
        // fewer than two arguments throws before any request is built.
        val offerId = params[0] as String
        val cargoDescription = params[1] as BeanCargoRequest

        call {
            create(RFCargo::class.java).postCargoDescription(
                offerId = offerId,
                description = cargoDescription,
            )
        }
        launchShadow(RFCargo::class.java, false) {
            postCargoDescription(
                offerId = offerId,
                description = cargoDescription,
            )
        }
        return Unit
    }
}
