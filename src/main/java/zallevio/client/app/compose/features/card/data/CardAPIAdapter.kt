/*
 * Posts a tokenized card for a client and company. addCard maps CardTokenData onto a
 * BeanPaymentsRequest and sends it through HttpPostCard. It turns the connection status into an
 * HttpResult, then either returns or throws. A connection error throws ApiException with a
 * BeanConnection body, and every other non-OK status throws ServerException with a user-facing
 * message.
 */
package zallevio.client.app.compose.features.card.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.app.compose.core.contracts.CardAPI
import zallevio.client.app.compose.features.card.domain.CardTokenData
import zallevio.client.logic.model.bean.payments.BeanPaymentsRequest
import zallevio.client.logic.net.http.payments.HttpPostCard
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Capa adaptadora que conecta CardAPI con la instrumentación existente.
 * Mapea campos de [CardTokenData] → [BeanPaymentsRequest].
 */
class CardAPIAdapter : CardAPI {

    override suspend fun addCard(clientId: String, companyId: String, data: CardTokenData) {
        val beanCard = BeanPaymentsRequest().apply {
            brand = data.brand.uppercase()
            tokenId = data.token
            documentNumber = data.documentNumber
            isEncrypted = false
            // A month that is not a number becomes null instead of failing.
            expirationMonth = data.expirationMonth.toIntOrNull()
            // A two-digit year is widened with a "20" prefix, so "27" becomes 2027 while "2027"
            // passes unchanged; non-numeric text yields null.
            expirationYear = data.expirationYear.let {
                if (it.length == 2) "20$it" else it
            }.toIntOrNull()
            lastCardNumber = data.last4
            // The holder name is split at its first space: "X Y Z" gives name "X" and last name "Y
            // Z"; with no space the whole string is the name and the last name is empty.
            val whiteSpaceIndex = data.holderName.indexOf(" ")
            nameOfOwner = if (whiteSpaceIndex == -1)
                data.holderName
            else
                data.holderName.substring(0, whiteSpaceIndex)
            lastNameOfOwner = data.holderName
                .substringAfter(" ", "")
            provider = data.provider
            deviceSessionId = data.deviceSessionId
        }

        val session = ClientPreferences.clientUrl
        val core = HttpPostCard(session, DummyConn, "post_card")
        // The spread passes three positional arguments in the order clientId, companyId, beanCard.
        val response = core.executeSuspend(*arrayOf(clientId, companyId, beanCard))
        val result = when (response.resultID) {
            ConnectionStatus.SERVER_OK ->
                HttpResult.Success(response.objectResponse as Unit)
            ConnectionStatus.ERROR_CONNECTION -> {
                // When the response object is not a BeanConnection, a new one is built carrying
                // the response message as its detail.
                val error = response.objectResponse as? BeanConnection ?: BeanConnection().apply {
                    detail = response.message
                }
                HttpResult.ClientError(error)
            }
            // Login, system and timeout failures share one retry message; any other status gets
            // the generic message below.
            ConnectionStatus.ERROR_LOGIN,
            ConnectionStatus.ERROR_SYSTEM,
            ConnectionStatus.ERROR_TIMEOUT ->
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else ->
                HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }
        // The HttpResult is only used to pick the outcome: success returns normally, and each
        // error kind becomes a different exception for the caller.
        when (result) {
            is HttpResult.Success -> return
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
