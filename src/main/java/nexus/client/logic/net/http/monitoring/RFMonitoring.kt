/*
 * Declares the Retrofit endpoint that lists monitored drivers for a position.
 */
package nexus.client.logic.net.http.monitoring

import nexus.client.logic.model.bean.monitoring.BeanMonitoringResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RFMonitoring {
	/**
	 * Retrofit leaves out null query values, so a null serviceType or paymentType drops that
	 * filter.
	 */
	@GET("v1/monitoring/drivers")
	suspend fun getAsyncMonitoring(
		@Query("servicetype_id") serviceType: Int?,
		@Query("paymenttype_id") paymentType: Int?,
		@Query("latitude") latitude: Double,
		@Query("longitude") longitude: Double
	): Response<List<BeanMonitoringResponse>>?
}
