/*
 * Both methods target the same offer path. The GET with a key_word query returns a list of
 * descriptions, while the POST with a BeanCargoRequest body returns no response bean.
 */
package nexus.client.logic.net.http.cargo

import nexus.client.logic.model.bean.cargo.BeanCargoRequest
import nexus.client.logic.model.bean.cargo.BeanCargoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RFCargo{
    @GET("v1/offer/{offer_id}/cargo/descriptions")
    fun getDescription(@Path("offer_id") offerId:String,@Query("key_word")keyWord:String):Call<List<BeanCargoResponse>>

    @POST("v1/offer/{offer_id}/cargo/descriptions")
    fun postDescription(@Path("offer_id") offerId:String,@Body description:BeanCargoRequest):Call<Unit>
}
