/*
 * Updates the drop-off of one destination within a service: execute reads the destination id, the
 * service id and the request, sends updateDropOff through call, then sends the same update through
 * launchShadow.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingDestinationDropOff(
	url: String,
	connection: IConnection,
	process: Any = "",
	message: String? = null,
	progress: Boolean = false,
	polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

	override suspend fun execute(vararg os: Any?) {
		
		val destinationId = os[0] as String
		// Both ids are Strings, so if a caller swaps them the casts still pass and each id goes to
		// the wrong parameter.
		val serviceId = os[1] as String
		val request = os[2] as BeanOngoingDropOffRequest

		// the service takes the second argument before the first
		call {
			create(RFOngoing::class.java)
				.updateDropOff(serviceId, destinationId, request)
		}

		launchShadow(RFOngoing::class.java, false) {
			updateDropOff(serviceId, destinationId, request)
		}
		
	}
}
