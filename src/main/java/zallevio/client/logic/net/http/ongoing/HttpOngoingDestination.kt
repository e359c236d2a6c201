/*
 * Adds a drop-off destination to a service: execute sends addDestination with the given id and
 * request through call, then sends it again through launchShadow.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingDestination(
	url: String,
	connection: IConnection,
	process: Any = "",
	message: String? = null,
	progress: Boolean = false,
	polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

	override suspend fun execute(vararg os: Any?) {
		
		val serviceId = os[0] as String
		// The argument order is fixed, with the id at index 0 and the request at index 1; a wrong
		// type throws ClassCastException.
		val request = os[1] as BeanOngoingDropOffRequest

		call {
			create(RFOngoing::class.java)
				.addDestination(serviceId, request)
		}

		launchShadow(RFOngoing::class.java, false) {
			addDestination(serviceId, request)
		}
		
	}
}
