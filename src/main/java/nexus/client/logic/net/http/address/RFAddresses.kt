/*
 * Declares one Retrofit GET, where the id replaces {client_id} in the path, URL-encoded, and
 * isOrigin goes out as is_origin=true or false.
 */
package nexus.client.logic.net.http.address

import nexus.client.logic.model.bean.address.BeanAddressFrequents
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RFAddresses{
    @GET("v1/profile/{client_id}/addresses/frequents")
    fun addressFrequents(@Path("client_id")id:String,@Query("is_origin")isOrigin:Boolean):Call<List<BeanAddressFrequents>>
}
