/*
 * Declares suspending payment calls, all keyed by a token: tokenize a card, pay an ongoing
 * service, list payment types by reference or for the token alone, delete a method by booking id,
 * and update a method. Each declares ApiException and ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface PaymentsAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun tokenizeCard(
        token: String,
        transactionId: String,
        request: BeanTokenizeRequest,
    ): BeanTokenizeResponse

    /**
     * payOngoing returns Any, so callers get no typed result to inspect.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun payOngoing(
        token: String,
        id: String,
        request: BeanOngoingPaymentRequest,
    ): Any

    @Throws(ApiException::class, ServerException::class)
    suspend fun getPaymentMethods(
        token: String,
        reference: String,
    ): List<BeanPaymentType>

    @Throws(ApiException::class, ServerException::class)
    suspend fun getPaymentDetail(token: String): List<BeanPaymentType>

    /**
     * deletePaymentMethod takes a bookingId, not a card id, and returns a list of
     * BeanPaymentsCardResponse.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun deletePaymentMethod(
        token: String,
        bookingId: String,
    ): List<BeanPaymentsCardResponse>

    /**
     * The request here is a plain String rather than a bean, and the result is untyped Any.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun updatePaymentMethod(
        token: String,
        transactionId: String,
        request: String,
    ): Any
}
