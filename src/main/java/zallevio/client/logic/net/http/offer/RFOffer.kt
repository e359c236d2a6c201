/*
 * Retrofit interface for offer endpoints. createOffer posts a BeanOfferRequest body to v2/offer.
 * uploadPhoto puts offerId into the v1 cargo photo path and sends one multipart part.
 */
package zallevio.client.logic.net.http.offer

import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface RFOffer {

    @POST("v2/offer")
    suspend fun createOffer(@Body request : BeanOfferRequest) : BeanOfferResponse

    @Multipart
    @POST("v1/offer/{offer_id}/cargo/photo")
    suspend fun uploadPhoto(@Path("offer_id") offerId : String, @Part file : MultipartBody.Part)

}
