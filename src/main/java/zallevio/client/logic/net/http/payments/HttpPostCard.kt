/*
 * Saves a card for a client and company through RFPayments.saveCard, passing the request to call
 * and then to launchShadow, and returns Unit whatever the server answers.
 */
package zallevio.client.logic.net.http.payments

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.model.bean.payments.BeanPaymentsRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Always shows progress; callers cannot turn it off.
 */
class HttpPostCard(url: String, connection: IConnection, process: Any) : RetrofitSuspendCore(url, connection, process, progress = true) {

    override suspend fun execute(vararg arguments: Any?): Any? {
        // Arguments must be the client id, the company id and the request, at indexes 0 to 2;
        // fewer arguments, nulls or other types throw before any request is made.
        val clientId = arguments!![0] as String
        val companyId = arguments[1] as String
        val paymentRequest = arguments[2] as BeanPaymentsRequest

        call {
            create(RFPayments::class.java).saveCard(clientId, companyId, paymentRequest)
        }

        launchShadow(RFPayments::class.java, false) {
            saveCard(clientId, companyId, paymentRequest)
        }

        return Unit
    }
}
