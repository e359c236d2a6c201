/*
 * Wraps the ride chat's post and fetch HTTP calls as suspend functions behind ChatAPI. Each call
 * builds a new request object from the client URL in ClientPreferences and awaits its HttpResult.
 * It then turns that result into a return value or a thrown exception, so callers deal only with
 * data or exceptions.
 */
package zallevio.client.app.compose.features.chat.data

import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.net.http.ongoing.HttpOngoingGetMessages
import zallevio.client.logic.net.http.ongoing.HttpOngoingPostMessage
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

/**
 * Adapts the ride's chat requests to ChatAPI: a client error throws ApiException with the body,
 * a server or network failure ServerException.
 */
class ChatAPIAdapter : ChatAPI {
    override suspend fun sendMessage(id: String, request: BeanOngoingMessageRequest) {
        // A new request object is made on every call, so each call reads the client URL current at
        // that moment.
        val core = HttpOngoingPostMessage(ClientPreferences.clientUrl, DummyConn, "post_message")
        when (val result = core.awaitResult<Unit>(id, request)) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun getMessages(id: String): List<BeanOngoingMessageResponse> {
        val core = HttpOngoingGetMessages(ClientPreferences.clientUrl, DummyConn, "get_messages")
        // A success with null data gives an empty list, so callers never receive null.
        return when (val result = core.awaitResult<List<BeanOngoingMessageResponse>>(id)) {
            is HttpResult.Success -> result.data.orEmpty()
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
