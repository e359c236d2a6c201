/*
 * Implements the route-review contract by calling four HTTP endpoints and turning each raw
 * connection result into either a returned value or a thrown exception. Every method follows the
 * same path: it reads the base URL from client preferences, builds a new HTTP wrapper on
 * DummyConn, awaits executeSuspend, sorts resultID's ordinal into an HttpResult, and then unwraps
 * that result. No state is kept between calls, so each call uses whatever base URL is current.
 */
package zallevio.client.app.compose.features.routereview.data

import com.zallevio.core.bean.BeanConnection
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCompanyResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.net.http.geo.HttpGetAsyncGeoPlaces
import zallevio.client.logic.net.http.offer.HttpOffer
import zallevio.client.logic.net.http.profile.HttpGetCompanies
import zallevio.client.logic.net.http.profile.HttpGetDynamicFields
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Adapter que implementa [RouteReviewAPI] usando los wrappers HTTP (HttpResult).
 */
class RouteReviewAPIAdapter : RouteReviewAPI {

    /**
     * Returns the company list for routeId. Client errors raise ApiException carrying a
     * BeanConnection, and server or network failures raise ServerException with a fixed
     * user-facing message.
     */
    override suspend fun getRouteReview(routeId: String): List<BeanProfileCompanyResponse> {
        val baseUrl = ClientPreferences.clientUrl
        // A new wrapper is built on each call, so the base URL read just above is always the one
        // in effect at call time.
        val http = HttpGetCompanies(baseUrl, DummyConn, "get_companies")
        val raw = http.executeSuspend(routeId)
        // Ordinales de ConnectionStatus: 0 = éxito, 1 = error del cliente, 2..4 = fallo de servidor o red
        val result: HttpResult<List<BeanProfileCompanyResponse>> = when (raw.resultID?.ordinal) {
            // If objectResponse is null or not a List, this cast throws instead of producing an
            // HttpResult. The list's element type is not checked here.
            0 -> HttpResult.Success(raw.objectResponse as List<BeanProfileCompanyResponse>)
            // Uses the server's own error body when there is one. When the response is not a
            // BeanConnection, one is built instead, so ApiException still carries raw.message as
            // its detail.
            1 -> HttpResult.ClientError(
                (raw.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = raw.message }
            )
            // A null resultID or any ordinal outside these cases goes to else, which also yields
            // ServerOrNetworkError, only with a different message.
            2, 4, 3 ->
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }
        // Because HttpResult is sealed, this when covers every case, so each classified result
        // either returns or throws. The !! throws if Success holds null.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Uses the same steps as getRouteReview, passing the whole request object as the argument to
     * executeSuspend.
     */
    override suspend fun submitOffer(request: BeanOfferRequest): BeanOfferResponse {
        val baseUrl = ClientPreferences.clientUrl
        // The endpoint tag and the extra null and true arguments go to HttpOffer as they are.
        val http = HttpOffer(baseUrl, DummyConn, "get_offer", null, true)
        val raw = http.executeSuspend(request)
        val result: HttpResult<BeanOfferResponse> = when (raw.resultID?.ordinal) {
            // A null or non-BeanOfferResponse body makes this cast throw before any HttpResult is
            // built.
            0 -> HttpResult.Success(raw.objectResponse as BeanOfferResponse)
            1 -> HttpResult.ClientError(
                (raw.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = raw.message }
            )
            2, 4, 3 ->
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Uses the same steps, forwarding routeId and then detailId to executeSuspend in that order.
     */
    override suspend fun getRouteReviewDetail(
        routeId: String,
        detailId: String
    ): List<BeanProfileDynamicFieldResponse> {
        val baseUrl = ClientPreferences.clientUrl
        val http = HttpGetDynamicFields(baseUrl, DummyConn, "get_dynamic_fields")
        val raw = http.executeSuspend(routeId, detailId)
        val result: HttpResult<List<BeanProfileDynamicFieldResponse>> = when (raw.resultID?.ordinal) {
            0 ->
                HttpResult.Success(raw.objectResponse as List<BeanProfileDynamicFieldResponse>)
            1 -> HttpResult.ClientError(
                (raw.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = raw.message }
            )
            2, 4, 3 ->
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Uses the same steps on a latitude and longitude pair, returning the places response for that
     * point.
     */
    override suspend fun getRouteEstimate(
        latitude: Double,
        longitude: Double
    ): BeanGeoPlacesResponse {
        val baseUrl = ClientPreferences.clientUrl
        // This wrapper takes one null and two false flags after the endpoint tag, and they are
        // passed through as they are.
        val http = HttpGetAsyncGeoPlaces(baseUrl, DummyConn, "get_places", null, false, false)
        val raw = http.executeSuspend(latitude, longitude)
        val result: HttpResult<BeanGeoPlacesResponse> = when (raw.resultID?.ordinal) {
            0 -> HttpResult.Success(raw.objectResponse as BeanGeoPlacesResponse)
            1 -> HttpResult.ClientError(
                (raw.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = raw.message }
            )
            2, 4, 3 ->
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
