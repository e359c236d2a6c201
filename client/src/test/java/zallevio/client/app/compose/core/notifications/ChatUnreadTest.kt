/*
 * Plain JUnit tests of the shared notification singletons. Each chat message fed to
 * TravelPushCenter adds one to that service's count in UnreadStore, unless ChatVisibilityStore
 * holds that service as open.
 */
package zallevio.client.app.compose.core.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Chat pushes count as unread per service, except for the chat on screen, until read. */
class ChatUnreadTest {

    @After
    fun tearDown() {
        // The stores are objects shared across tests, so the open chat and both counts are reset
        // here.
        ChatVisibilityStore.openChatId.value = null
        UnreadStore.markAsRead("S1")
        UnreadStore.markAsRead("S2")
    }

    @Test
    fun chatPushesCountPerServiceUntilTheChatIsRead() {
        TravelPushCenter.receiveChatMessage("S1")
        TravelPushCenter.receiveChatMessage("S1")
        TravelPushCenter.receiveChatMessage("S2")
        assertEquals(mapOf("S1" to 2, "S2" to 1), UnreadStore.unreadCountsFlow.value)

        UnreadStore.markAsRead("S1")
        // Reading S1 removes its entry from the map rather than leaving a zero.
        assertEquals(mapOf("S2" to 1), UnreadStore.unreadCountsFlow.value)
    }

    @Test
    fun aPushForTheOpenChatIsNotCounted() {
        // An Unconfined scope starts what update launches on this thread at once, so S1 counts as
        // open before the push.
        ChatVisibilityStore.update(CoroutineScope(Dispatchers.Unconfined), "S1")
        TravelPushCenter.receiveChatMessage("S1")
        TravelPushCenter.receiveChatMessage("S2")
        assertEquals(mapOf("S2" to 1), UnreadStore.unreadCountsFlow.value)
    }
}
