/*
 * Sends a card tokenize request for a client and company through RFPayments.tokenizeCard, first
 * via call and then via launchShadow with false. It returns Unit, so execute never hands back the
 * BeanTokenizeResponse.
 */
package zallevio.client.logic.net.http.payments

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * The message, progress and polling flags come from the caller rather than being fixed.
 */
class HttpTokenizeCard(
    url: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = false,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg arguments: Any?): Any? {
        // Expects the client id, the company id and a BeanTokenizeRequest at indexes 0 to 2; any
        // other shape throws before the request is sent.
        val clientId = arguments!![0] as String
        val companyId = arguments[1] as String
        val tokenizeRequest = arguments[2] as BeanTokenizeRequest

        call {
            create(RFPayments::class.java).tokenizeCard(clientId, companyId, tokenizeRequest)
        }

        launchShadow(RFPayments::class.java, false) {
            tokenizeCard(clientId, companyId, tokenizeRequest)
        }

        return Unit
    }
}
