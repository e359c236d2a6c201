/*
 * Declares a single Retrofit POST whose body is the airport request, and the trailing slash in
 * v1/airport/ is sent as part of the path.
 */
package nexus.client.logic.net.http.airport

import nexus.client.logic.model.bean.airport.BeanAirportRequest
import nexus.client.logic.model.bean.airport.BeanAirportResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RFAirport{
    @POST("v1/airport/")
    fun airport(@Body airportData:BeanAirportRequest):Call<BeanAirportResponse>
}
