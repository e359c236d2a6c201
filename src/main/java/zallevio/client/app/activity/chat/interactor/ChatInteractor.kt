/*
 * Runs the chat's two HTTP calls on the IO dispatcher, both keyed by the current service's id from
 * ServiceLocator. Each call builds a new executor from the client URL, the connection and its
 * process constant, then runs it once. Neither method returns anything to the caller.
 */
package zallevio.client.app.activity.chat.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.chat.interfaces.ChatPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.net.http.ongoing.HttpOngoingGetMessages
import zallevio.client.logic.net.http.ongoing.HttpOngoingPostMessage
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatInteractor(
	private val presenter: ChatPresenter,

	private val connection: IConnection
) {
	suspend fun subHttpOngoingGetMessages(): Unit = withContext(Dispatchers.IO) {
		// With no current service, the id falls back to an empty string.
		val serviceId =
			ServiceLocator.serviceRepository.getCurrentService?.service?.id ?: ""

		val executor = HttpOngoingGetMessages(
			ClientPreferences.clientUrl,
			connection,
			ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_GET_MESSAGES
		)

		executor.execute(serviceId)
	}

	suspend fun subHttpOngoingPostMessage(body: String): Unit = withContext(Dispatchers.IO) {
		val serviceId =
			ServiceLocator.serviceRepository.getCurrentService?.service?.id ?: ""

		// The message text is wrapped in a request bean and sent with the service id.
		val messageRequest = BeanOngoingMessageRequest().apply {
			this.body = body
		}

		val executor = HttpOngoingPostMessage(
			ClientPreferences.clientUrl,
			connection,
			ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_POST_MESSAGE
		)

		executor.execute(serviceId, messageRequest)
	}
}
