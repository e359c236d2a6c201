package zallevio.client.app.compose.features.coupon.data

import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import zallevio.client.logic.net.http.profile.HttpGetPromos
import zallevio.client.logic.net.http.profile.HttpPostAddPromo
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

/**
 * [CouponAPI] backed by the HTTP promo endpoints.
 */
class CouponAPIAdapter : CouponAPI {
    /**
     * Returns the available promos. Throws `ApiException` if the backend rejects the
     * request with a client error, or `ServerException` on network/server failure.
     */
    override suspend fun getCoupon(
        userId: String,
        airlineId: String,
    ): List<BeanPromo> {
        // The base URL is read on every call, so a changed preference applies to the next request.
        val getPromos = HttpGetPromos(ClientPreferences.clientUrl, DummyConn, "get_promos")

        // With no else branch, this when only compiles while these three results cover HttpResult.
        // A new result type therefore needs a branch here. A client error carries the response
        // body into ApiException.
        return when (val result = getPromos.awaitResult<List<BeanPromo>>(userId, airlineId)) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Adds the given promo. Throws `ApiException` if the backend rejects the request with
     * a client error, or `ServerException` on network/server failure.
     */
    override suspend fun applyCoupon(
        userId: String,
        airlineId: String,
        request: BeanPromoRequest,
    ) {
        val addPromo = HttpPostAddPromo(ClientPreferences.clientUrl, DummyConn, "add_promo")

        // Any data in a successful response is discarded. Failures are thrown the same way as in
        // promos.
        return when (val result = addPromo.awaitResult<Unit>(userId, airlineId, request)) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
