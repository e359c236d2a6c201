package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingPayment(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process, progress = true) {

    override suspend fun execute(vararg params: Any?) {
        // params must hold clientId, serviceId and the request bean in that order; a short array
        // or a wrong type throws before any request.
        val clientId: String = params[0] as String
        val serviceId: String = params[1] as String
        val data: BeanOngoingPaymentRequest = params[2] as BeanOngoingPaymentRequest

        call {
            create(RFOngoing::class.java).updatePaymentMethod(serviceId, clientId, data)
        }

        launchShadow(RFOngoing::class.java, false) {
            updatePaymentMethod(serviceId, clientId, data)
        }
    }

}
