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
		
		// Arguments are positional: os[0] is a String and os[1] is the drop-off request. A missing
		// slot or wrong type throws before any request.
		val step1 = os[0] as String
		val step2 = os[1] as BeanOngoingDropOffRequest

		call {
			create(RFOngoing::class.java)
				.addDestination(step1, step2)
		}

		launchShadow(RFOngoing::class.java, false) {
			addDestination(step1, step2)
		}
		
	}
}
