/*
 * Declares suspending route review calls: list companies by token, submit a BeanOfferRequest, list
 * the dynamic fields for an offer id, and estimate places for a coordinate pair.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCompanyResponse
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** revisión y oferta de ruta. */
interface RouteReviewAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getRouteReview(token: String): List<BeanProfileCompanyResponse>

    /**
     * submitOffer takes no token and declares no exceptions, unlike its neighbours.
     */
    suspend fun submitOffer(request: BeanOfferRequest): BeanOfferResponse

    @Throws(ApiException::class, ServerException::class)
    suspend fun getRouteReviewDetail(
        token: String,
        offerId: String,
    ): List<BeanProfileDynamicFieldResponse>

    /**
     * getRouteEstimate needs only latitude and longitude, with no token.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun getRouteEstimate(
        latitude: Double,
        longitude: Double,
    ): BeanGeoPlacesResponse
}
