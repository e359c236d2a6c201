/*
 * Declares the Retrofit offer endpoints: POST v1/offer in both Call and suspend forms, plus a
 * multipart photo upload addressed by offer id.
 */
package nexus.client.logic.net.http.offer

import nexus.client.logic.model.bean.offer.BeanOfferRequest
import nexus.client.logic.model.bean.offer.BeanOfferResponse

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface RFOffer {
	@POST("v1/offer")
	fun getOffer(@Body request: BeanOfferRequest): Call<BeanOfferResponse>
	
	/**
	 * Same path and body as getOffer; this form returns the Response directly from a coroutine
	 * instead of a Call.
	 */
	@POST("v1/offer")
	suspend fun getAsyncOffer(@Body request: BeanOfferRequest): Response<BeanOfferResponse>?
	
	@Multipart
	@POST("v1/offer/{offer_id}/cargo/photo")
	fun uploadPhoto(@Path("offer_id") offerId: String, @Part files: MultipartBody.Part): Call<Unit>
}
