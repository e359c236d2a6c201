/*
 * Declares two suspending chat calls keyed by an id: one sends a BeanOngoingMessageRequest and
 * returns nothing, the other returns the list of BeanOngoingMessageResponse messages. Both declare
 * ApiException and ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface ChatAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun sendMessage(id: String, request: BeanOngoingMessageRequest)

    @Throws(ApiException::class, ServerException::class)
    suspend fun getMessages(id: String): List<BeanOngoingMessageResponse>
}
