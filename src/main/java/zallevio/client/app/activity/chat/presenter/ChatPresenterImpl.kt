/*
 * Links ChatView to ChatInteractor. loadService hands the current service straight to the view,
 * and fetchMessages suspends until the message request finishes.
 */
package zallevio.client.app.activity.chat.presenter

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.chat.interactor.ChatInteractor
import zallevio.client.app.activity.chat.interfaces.ChatPresenter
import zallevio.client.app.activity.chat.interfaces.ChatView
import zallevio.client.logic.locator.ServiceLocator

class ChatPresenterImpl(
	private val view: ChatView,
	connection: IConnection
) : ChatPresenter {
	/**
	 * Lazy, so the interactor is built only on the first fetchMessages call.
	 */
	private val interactor by lazy {
		ChatInteractor(this, connection)
	}

	fun loadService() {
		val service = ServiceLocator.serviceRepository.getCurrentService
		view.showService(service)
	}

	suspend fun fetchMessages() {
		interactor.subHttpOngoingGetMessages()
	}
}
