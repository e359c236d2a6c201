/*
 * Declares the suspending driver search calls: a status lookup by token, a request and a retry
 * keyed by client and service ids, and a cancel that sends a BeanOngoingCancelRequest and returns
 * nothing.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasonMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** búsqueda de conductor. */
interface FindDriverAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getDriverStatus(token: String): BeanOngoingCancelReasonMessageResponse

    /**
     * requestDriver declares no exceptions and takes a client id and a service id rather than a
     * token, returning the BeanOngoingResponse.
     */
    suspend fun requestDriver(
        clientId: String,
        serviceId: String,
    ): BeanOngoingResponse

    @Throws(ApiException::class, ServerException::class)
    suspend fun cancelDriverSearch(
        token: String,
        request: BeanOngoingCancelRequest,
    )

    /** Pide al servidor buscar de nuevo un conductor para el servicio que no lo tuvo. */
    @Throws(ApiException::class, ServerException::class)
    suspend fun tryAgain(clientId: String, serviceId: String)
}
