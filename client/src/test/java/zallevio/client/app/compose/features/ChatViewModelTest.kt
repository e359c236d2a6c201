/*
 * Drives ChatViewModel with a fake ChatAPI whose thread for service S1 can grow during the test
 * and which counts reads. After the first load, realtime notices are sent with
 * chatRealtimeDidReceive and a service id, and connection changes with
 * chatRealtimeConnectionChanged. The looper is idled after each call so the launched work finishes
 * before the asserts. The last check reads the topic of the shared ChatRealtimeManager instance.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.networking.ChatRealtimeManager
import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/** A realtime notice for the open chat fetches its thread once more and shows each message once; the chat joins its topic on connect. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ChatViewModelTest {
    /** The server's thread of service S1. */
    private class FakeChat : ChatAPI {
        /**
         * The thread is copied with toList on each read, so messages added later do not change a
         * list handed out earlier.
         */
        val thread = mutableListOf(BeanOngoingMessageResponse(body = "Hola", createdDate = "2026-12-17T10:00", id = "m1"))
        var reads = 0
        override suspend fun sendMessage(id: String, request: BeanOngoingMessageRequest) = error("unused")
        override suspend fun getMessages(id: String): List<BeanOngoingMessageResponse> {
            // The read count shows whether a notice caused a fetch.
            reads++
            return if (id == "S1") thread.toList() else emptyList()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aNoticeForThisChatReloadsItAndOneForAnotherDoesNot() {
        val api = FakeChat()
        val vm = ChatViewModel(api, BeanOngoingResponse(id = "S1"))
        vm.load(); idle()
        assertEquals(listOf("m1"), vm.messages.value.map { it.id })

        api.thread += BeanOngoingMessageResponse(body = "Ya llego", createdDate = "2026-12-17T10:01", id = "m2", me = false)
        vm.chatRealtimeDidReceive("S2"); idle()
        // The count is still 1 from the first load, so the notice for S2 fetched nothing.
        assertEquals(1, api.reads)

        vm.chatRealtimeDidReceive("S1"); idle()
        // The reread thread holds m1 again, yet m1 is listed once, next to the new m2.
        assertEquals(listOf("m1", "m2"), vm.messages.value.map { it.id })

        vm.chatRealtimeConnectionChanged(false); idle()
        assertTrue(vm.offline.value)
        vm.chatRealtimeConnectionChanged(true); idle()
        assertEquals(false, vm.offline.value)
        // After reconnecting, the shared realtime manager's current topic is this chat's service
        // id.
        assertEquals("S1", ChatRealtimeManager.getInstance().currentTopic)
    }
}
