/*
 * Implements the PaymentsAPI contract by turning each suspend call into one HTTP request and
 * unwrapping its result. Every method builds a fresh request object against
 * ClientPreferences.clientUrl with DummyConn and an endpoint key, then awaits it with awaitResult.
 * Each maps the three HttpResult cases the same way: Success yields the data, ClientError throws
 * ApiException with the response body, and ServerOrNetworkError throws ServerException with the
 * message. No state is kept between calls, so callers learn of failures by catching these
 * exceptions rather than by checking a return value.
 */
package zallevio.client.app.compose.features.payments.data

import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.net.http.ongoing.HttpOngoingMethodPaymentsAvailable
import zallevio.client.logic.net.http.ongoing.HttpOngoingPayment
import zallevio.client.logic.net.http.payments.HttpDeleteCard
import zallevio.client.logic.net.http.payments.HttpGetCards
import zallevio.client.logic.net.http.payments.HttpGetPayments
import zallevio.client.logic.net.http.payments.HttpTokenizeCard
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

/**
 * The base URL is read on each call, so a change to ClientPreferences.clientUrl applies to the
 * next request without rebuilding the adapter.
 */
class PaymentsAPIAdapter : PaymentsAPI {

    override suspend fun tokenizeCard(
        userId: String,
        token: String,
        request: BeanTokenizeRequest
    ): BeanTokenizeResponse {
        // Only tokenization passes progress = true; the other requests use the constructor
        // default.
        val httpRequest: RetrofitSuspendCore = HttpTokenizeCard(
            ClientPreferences.clientUrl,
            DummyConn,
            "post_tokenize",
            progress = true
        )
        // The when is exhaustive over the three HttpResult cases, so the function either returns
        // the tokenized card or throws; the cast throws at runtime if the success data holds
        // another type.
        return when (val res = httpRequest.awaitResult<BeanTokenizeResponse>(userId, token, request)) {
            is HttpResult.Success      -> res.data as BeanTokenizeResponse
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }
    }

    override suspend fun payOngoing(
        userId: String,
        token: String,
        request: BeanOngoingPaymentRequest
    ) {
        val httpRequest: RetrofitSuspendCore = HttpOngoingPayment(
            ClientPreferences.clientUrl,
            DummyConn,
            "update_service_payment"
        )
        // Success carries nothing used here, so returning normally is the only sign that the
        // payment update was accepted.
        when (val res = httpRequest.awaitResult<Unit>(userId, token, request)) {
            is HttpResult.Success      -> Unit
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }
    }

    override suspend fun getPaymentMethods(userId: String, token: String): List<BeanPaymentType> {
        val request = HttpGetPayments(ClientPreferences.clientUrl, DummyConn, "get_payments")
        // The cast to a generic List is unchecked: only the List type is verified, so an element
        // of another type fails later where it is read, not at this line.
        val connResult: List<BeanPaymentType> = when (val res = request.awaitResult<List<BeanPaymentType>>(userId, token)) {
            is HttpResult.Success      -> res.data as List<BeanPaymentType>
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }
        return connResult
    }



    /**
     * Unlike the other calls, this sends only the id, with no user id or token, to the
     * get_service_payments endpoint.
     */
    override suspend fun getPaymentDetail(id:String): List<BeanPaymentType> {
        val request = HttpOngoingMethodPaymentsAvailable(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_service_payments"
        )
        val result: List<BeanPaymentType> = when (val res = request.awaitResult<List<BeanPaymentType>>(id)) {
            is HttpResult.Success      -> res.data as List<BeanPaymentType>
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }

        return result
    }

    /**
     * Issues a get_card request through HttpGetCards and returns the saved cards listed for this
     * user and token.
     */
    override suspend fun deletePaymentMethod(userId: String, token: String) : List<BeanPaymentsCardResponse> {
        val request: RetrofitSuspendCore = HttpGetCards(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_card"
        )
        val result: List<BeanPaymentsCardResponse> = when (val res = request.awaitResult<List<BeanPaymentsCardResponse>>(userId, token)) {
            is HttpResult.Success      -> res.data as List<BeanPaymentsCardResponse>
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }
        return result
    }

    /**
     * Sends cardId with the user id and token as a delete_card request through HttpDeleteCard; a
     * normal return means the server answered with success.
     */
    override suspend fun updatePaymentMethod(userId: String, token: String, cardId: String) {
        val request: RetrofitSuspendCore = HttpDeleteCard(
            ClientPreferences.clientUrl,
            DummyConn,
            "delete_card"
        )
        when (val res = request.awaitResult<Unit>(userId, token, cardId)) {
            is HttpResult.Success      -> Unit
            is HttpResult.ClientError  -> throw ApiException(res.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(res.message)
        }
    }
}
