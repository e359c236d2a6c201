package zallevio.client.app.compose.features.search.data

import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.logic.model.bean.geo.BeanGeoReferenceResponse
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest
import zallevio.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import zallevio.client.logic.net.http.geo.HttpGeoAutocomplete
import zallevio.client.logic.net.http.geo.HttpGeoReferenceId
import zallevio.client.logic.net.http.ongoing.HttpOngoingDestination
import zallevio.client.logic.net.http.ongoing.HttpOngoingDestinationDropOff
import zallevio.client.logic.net.http.profile.HttpPostAddressFavorite
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

/**
 * Every method follows the same pattern: one awaited HTTP call, then the result mapped to data or
 * to an exception.
 */
class SearchAPIAdapter : SearchAPI {

    override suspend fun saveSearchAddress(
        token: String,
        addressType: String,
        request: BeanProfileAddressRequest
    ): BeanProfileFavoriteResponse {
        // Each call builds a new request object and reads ClientPreferences.clientUrl at that
        // moment, so a changed base URL applies from the next call on. A client error throws
        // ApiException carrying the response body, and a server or network failure throws
        // ServerException carrying the message. Callers must handle both.
        return when (val result = HttpPostAddressFavorite(ClientPreferences.clientUrl, DummyConn, "add_favorite").awaitResult<BeanProfileFavoriteResponse>(token, addressType, request)) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Success yields Unit, so returning result.data only ends the call normally.
     */
    override suspend fun setDropOff(token: String, request: BeanOngoingDropOffRequest) {
        // This destination call, and the update below, pass progress = true explicitly. The
        // favorite and geo calls leave it out.
        return when (val result = HttpOngoingDestination(ClientPreferences.clientUrl, DummyConn, "add_destination", null, true).awaitResult<Unit>(token, request)) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun updateDropOff(token: String, id: String, request: BeanOngoingDropOffRequest) {
        // The id is passed next to the token and request, so the update is aimed at that one
        // destination. The task takes the destination first and the service (token) second.
        return when (val result = HttpOngoingDestinationDropOff(ClientPreferences.clientUrl, DummyConn, "update_destination", null, true).awaitResult<Unit>(id, token, request)) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Returns the decoded list exactly as the server sent it, with no filtering or sorting here.
     */
    override suspend fun searchNearby(token: String, lat: Double, lng: Double): List<BeanGeoResponse> {
        return when (val result = HttpGeoAutocomplete(ClientPreferences.clientUrl, DummyConn, "get_autocomplete").awaitResult<List<BeanGeoResponse>>(token, lat, lng)) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun getSearchSuggestions(token: String, placeId: String): BeanGeoReferenceResponse {
        return when (val result = HttpGeoReferenceId(ClientPreferences.clientUrl, DummyConn, "get_reference").awaitResult<BeanGeoReferenceResponse>(token, placeId)) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
