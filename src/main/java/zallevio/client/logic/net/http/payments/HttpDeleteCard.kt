package zallevio.client.logic.net.http.payments

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Core para remoção de um determinado cartão de um cliente.
 */
class HttpDeleteCard(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    /**
     * Expects params as [idCliente, companyId, cardId], all Strings; a shorter array or a null or
     * non-String entry throws before any request is made.
     */
    override suspend fun execute(vararg params: Any?): Any {
        val idCliente = params[0] as String
        val companyId = params[1] as String
        val cardId = params[2] as String
        call { create<RFPayments>().deleteCard(idCliente, companyId, cardId) }
        launchShadow(RFPayments::class.java, false) { deleteCard(idCliente, companyId, cardId) }
        return Unit
    }
}
