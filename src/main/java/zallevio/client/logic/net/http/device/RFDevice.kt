/*
 * Declares a Retrofit POST endpoint that logs out one device, both ids filling the URL path.
 */
package zallevio.client.logic.net.http.device

import retrofit2.http.POST
import retrofit2.http.Path

interface RFDevice {

    @POST(value = "v1/profile/{client_id}/devices/{device_id}/logout")
    suspend fun logout(@Path("client_id") clientId: String, @Path("device_id") deviceId: String)
}
