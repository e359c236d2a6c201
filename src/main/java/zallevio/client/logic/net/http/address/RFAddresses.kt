/*
 * Declares the Retrofit GET for frequent addresses, placing the client id in the path and the
 * origin flag in the is_origin query.
 */
package zallevio.client.logic.net.http.address

import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RFAddresses {

    @GET("v1/profile/{client_id}/addresses/frequents")
    suspend fun fetchFrequentAddresses(
        @Path("client_id") clientId: String,
        @Query("is_origin") isOrigin: Boolean
    ): List<BeanAddressFrequents>

}
