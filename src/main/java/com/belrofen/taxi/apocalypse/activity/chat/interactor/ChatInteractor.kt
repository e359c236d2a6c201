/*
 * Sends chat requests for the service stored in the local database: fetchMessages asks for its
 * messages and sendMessage posts a new one. Both methods read the service and the client URL fresh
 * on each call, and fall back to empty strings when either is absent. Each request goes to its own
 * HTTP class together with iConnection and a distinct ProcessHTTP code.
 */
package com.belrofen.taxi.apocalypse.activity.chat.interactor

import com.belrofen.taxi.apocalypse.activity.chat.interfaces.ChatPresenter
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.ongoing.HttpOngoingGetMessages
import nexus.client.logic.net.http.ongoing.HttpOngoingPostMessage
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class ChatInteractor(
    private val presenter: ChatPresenter,
    private val iConnection: IConnection
) {

    fun getRoomService() = NexusDao.getService()

    fun fetchMessages() {
        val service = NexusDao.getService()
        val serviceId = service?.id ?: ""
        HttpOngoingGetMessages(
            ClientPreferences.clientUrl ?: "",
            iConnection,
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_GET_MESSAGES
        ).execute(serviceId)
    }

    fun sendMessage(message: String) {
        val service = NexusDao.getService()
        val serviceId = service?.id ?: ""
        // Only the body is set on the request bean; the service id is passed as a separate
        // argument.
        HttpOngoingPostMessage(
            ClientPreferences.clientUrl ?: "",
            iConnection,
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_POST_MESSAGE
        ).execute(serviceId, BeanOngoingMessageRequest()
            .also { it.body = message })
    }
}
