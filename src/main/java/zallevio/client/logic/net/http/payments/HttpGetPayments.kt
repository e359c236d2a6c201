package zallevio.client.logic.net.http.payments

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Core para retorno de uma listagem de métodos de pagamento.
 */
class HttpGetPayments(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    /**
     * Same layout as the card list: [idCliente, companyId] as Strings, else it throws. execute itself
     * always returns Unit.
     */
    override suspend fun execute(vararg params: Any?): Any {
        val idCliente = params[0] as String
        val companyId = params[1] as String
        call { create<RFPayments>().getPaymentTypes(idCliente, companyId) }
        launchShadow(RFPayments::class.java, false) { getPaymentTypes(idCliente, companyId) }
        return Unit
    }
}
