/*
 * Declares the Retrofit calls on an offer's cargo descriptions; reading and writing share one path
 * and differ only by HTTP method.
 */
package zallevio.client.logic.net.http.cargo

import zallevio.client.logic.model.bean.cargo.BeanCargoRequest
import zallevio.client.logic.model.bean.cargo.BeanCargoResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The GET sends the keyword as the key_word query, so offer "5" and keyword "box" request
 * v1/offer/5/cargo/descriptions?key_word=box; the POST declares no return type, so it yields Unit.
 */
interface RFCargo {
    // get by keywords
    @GET("v1/offer/{offer_id}/cargo/descriptions")
    suspend fun fetchCargoDescriptions(
        @Path("offer_id") offerId: String,
        @Query("key_word") keyWord: String
    ): List<BeanCargoResponse>

    // post a description
    @POST("v1/offer/{offer_id}/cargo/descriptions")
    suspend fun postCargoDescription(
        @Path("offer_id") offerId: String,
        @Body description: BeanCargoRequest
    )
}
