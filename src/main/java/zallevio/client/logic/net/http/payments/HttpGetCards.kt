package zallevio.client.logic.net.http.payments

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Core para retorno dos cartões cadastrados de um cliente.
 */
class HttpGetCards(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    /**
     * Expects params as [idCliente, companyId], both Strings; a missing, null or non-String entry
     * throws before either call is sent.
     */
    override suspend fun execute(vararg params: Any?): Any {
        val idCliente = params[0] as String
        val companyId = params[1] as String
        call { create<RFPayments>().getCards(idCliente, companyId) }
        launchShadow(RFPayments::class.java, false) { getCards(idCliente, companyId) }
        return Unit
    }
}
