/*
 * Requests driver monitoring data near a pickup point through a suspend Retrofit call. execute
 * unpacks its positional arguments, builds the RFMonitoring client, then inside onConnect awaits
 * the response and passes it to responseServer along with the service filter.
 */
package nexus.client.logic.net.http.monitoring

import android.content.Context

import nexus.client.logic.model.bean.monitoring.BeanMonitoringResponse
import nexus.client.logic.net.retrofit.core.CoroutineRetrofitCore

import pe.com.dorravio.connection.IConnection

import retrofit2.Response

class HttpGetAsyncMonitoring(context: Context, url: String, iConnection: IConnection, process: Any)
	: CoroutineRetrofitCore(context, url, iConnection, process) {
	
	override fun printURL(): Boolean {
		return false
	}
	
	override fun printRequest(): Boolean {
		return false
	}
	
	override fun printResponse(): Boolean {
		return false
	}
	
	override fun execute(vararg params: Any?) {
		// -1 means "no filter" for the service and payment type
		val modality: Int?      = (params[0] as Int).let { if (it == -1) null else it }
		// params must be Int, Int, Double, Double in that order, or a cast throws; for example
		// (-1, 2, lat, lng) sends paymenttype_id=2 and no service filter.
		val paymentType: Int?   = (params[1] as Int).let { if (it == -1) null else it }
		val pickupLatInic: Double = params[2] as Double
		val pickupLongInic: Double = params[3] as Double
		val rfMonitoring: RFMonitoring? = createHTTP(RFMonitoring::class.java)
		onConnect {
			val response: Response<List<BeanMonitoringResponse>>? = rfMonitoring?.getAsyncMonitoring(
				serviceType = modality,
				paymentType = paymentType,
				latitude = pickupLatInic,
				longitude = pickupLongInic
			)
			// If createHTTP returned null, response is null here and is still handed on.
			responseServer(response, modality)
		}
	}
}
