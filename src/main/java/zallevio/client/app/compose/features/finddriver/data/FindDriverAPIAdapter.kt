/*
 * Adapts the FindDriverAPI contract to the ongoing-service HTTP calls, with no state kept between
 * calls. Each method builds a new HTTP object on ClientPreferences.clientUrl with DummyConn and an
 * endpoint name, then runs it through awaitResult with positional arguments. The HttpResult is
 * mapped the same way in each method: a success returns its data or nothing, a client error throws
 * ApiException with the body, and a server or network failure throws ServerException with the
 * message.
 */
package zallevio.client.app.compose.features.finddriver.data

import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasonMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.http.ongoing.HttpOngoingCancel
import zallevio.client.logic.net.http.ongoing.HttpOngoingCancelReasonsMessage
import zallevio.client.logic.net.http.ongoing.HttpOngoingServiceId
import zallevio.client.logic.net.http.ongoing.HttpOngoingServiceTryAgain
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

class FindDriverAPIAdapter : FindDriverAPI {

    /**
     * Runs the "get_cancel_reasons" request with driverId as its only positional argument and
     * returns the parsed response.
     */
    override suspend fun getDriverStatus(driverId: String): BeanOngoingCancelReasonMessageResponse {
        val core = HttpOngoingCancelReasonsMessage(
            ClientPreferences.clientUrl, DummyConn, "get_cancel_reasons", null, true
        )
        // The data!! means a success that carries null data throws NullPointerException instead of
        // returning.
        return when (val r = awaitResult<BeanOngoingCancelReasonMessageResponse> {
            core.executeSuspend(*arrayOf<Any?>(driverId))
        }) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Runs "get_ongoing" with driverId then serviceId, in that order, and returns the response;
     * this request uses the three-argument constructor, unlike the others here.
     */
    override suspend fun requestDriver(driverId: String, serviceId: String): BeanOngoingResponse {
        val core = HttpOngoingServiceId(
            ClientPreferences.clientUrl, DummyConn, "get_ongoing"
        )
        return when (val r = awaitResult<BeanOngoingResponse> {
            core.executeSuspend(*arrayOf<Any?>(driverId, serviceId))
        }) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Posts the cancel request for driverId; the success payload is typed Unit and ignored, so
     * this method returns only by completing or throwing.
     */
    override suspend fun cancelDriverSearch(driverId: String, request: BeanOngoingCancelRequest) {
        val core = HttpOngoingCancel(
            ClientPreferences.clientUrl, DummyConn, "post_cancel", null, true
        )
        when (val r = awaitResult<Unit> {
            core.executeSuspend(*arrayOf<Any?>(driverId, request))
        }) {
            is HttpResult.Success -> {}
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Success is ignored here as well, so callers learn of failure only through the thrown
     * exceptions.
     */
    override suspend fun tryAgain(clientId: String, serviceId: String) {
        val core = HttpOngoingServiceTryAgain(
            ClientPreferences.clientUrl, DummyConn, "get_try_again", null, true
        )
        when (val r = awaitResult<Unit> {
            // Client before service, as the request of the service reads them.
            core.executeSuspend(*arrayOf<Any?>(clientId, serviceId))
        }) {
            is HttpResult.Success -> {}
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }
}
