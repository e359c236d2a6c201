/*
 * Declares the Retrofit POST to v1/airport/, sending BeanAirportRequest as the request body and
 * reading the reply as BeanAirportResponse.
 */
package zallevio.client.logic.net.http.airport

import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.model.bean.airport.BeanAirportResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RFAirport {

    @POST("v1/airport/")
    suspend fun postAirportRequest(
        @Body request: BeanAirportRequest
    ): BeanAirportResponse

}
