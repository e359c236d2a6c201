/*
 * Retrofit interface for the monitoring endpoint: getDrivers sends a GET with the four values as
 * query parameters, and Retrofit leaves out a null service or payment type.
 */
package zallevio.client.logic.net.http.monitoring

import zallevio.client.logic.model.bean.monitoring.BeanMonitoringResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RFMonitoring {

    @GET("v1/monitoring/drivers")
    suspend fun getDrivers(@Query("servicetype_id") serviceType: Int?,
                           @Query("paymenttype_id") paymentType: Int?,
                           @Query("latitude") lat: Double, @Query("longitude") lon: Double): List<BeanMonitoringResponse>?

}
