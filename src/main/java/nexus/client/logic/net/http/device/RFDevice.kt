/*
 * Declares the Retrofit POST that logs one device out of a client profile; both IDs fill path
 * segments and the response type is Unit.
 */
package nexus.client.logic.net.http.device

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path

interface RFDevice {
    @POST("v1/profile/{client_id}/devices/{device_id}/logout")
    fun logoutClient(@Path("client_id") clientID: String, @Path("device_id") deviceId: String): Call<Unit>
}
