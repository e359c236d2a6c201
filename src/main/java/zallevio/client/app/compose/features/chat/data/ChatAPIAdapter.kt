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
 * [ChatAPI] backed by the ongoing-service message endpoints, mapped like the other adapters: a
 * client error throws ApiException with the body, any other failure ServerException.
 */
class ChatAPIAdapter : ChatAPI {

    override suspend fun sendMessage(id: String, request: BeanOngoingMessageRequest) {
        val post = HttpOngoingPostMessage(ClientPreferences.clientUrl, DummyConn, "post_message")
        when (val result = post.awaitResult<Unit>(id, request)) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun getMessages(id: String): List<BeanOngoingMessageResponse> {
        val get = HttpOngoingGetMessages(ClientPreferences.clientUrl, DummyConn, "get_messages")
        return when (val result = get.awaitResult<List<BeanOngoingMessageResponse>>(id)) {
            is HttpResult.Success -> result.data.orEmpty()
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
