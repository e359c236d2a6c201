/*
 * Delivers chat pushes for an accepted ride through the PushHost helpers, where only a NEW_MESSAGE
 * push that names the ride may count as unread and post a notification. It then checks the
 * notification's channel, title and text. Finally it launches ActMain with the intent the
 * notification's tap would start, and waits until the router shows the ride's chat on top of its
 * trip.
 */
package zallevio.client.app.push

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.notifications.UnreadStore

/** The driver's chat message comes as a push: counted unread, notified, and its tap opens the ride's chat. */
class ChatPushTest : PushHost() {

    @Test
    fun aNewMessagePushCountsItNotifiesAndItsTapOpensTheChat() {
        val ride = acceptedRide()
        val notifications = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Returns the ride's unread count, or 0 when the ride has no entry; the test compares
        // against a starting value rather than zero.
        val unread = { UnreadStore.unreadCountsFlow.value[ride] ?: 0 }
        val before = unread()
        val value = """{"message":{"id":"M1","body":"Estoy en la puerta"}}"""

        // A message push with another action, and one that names no ride, are dropped.
        deliver("id" to "M0", "category" to "MESSAGE", "action" to "READ_MESSAGE", "serviceId" to ride, "value" to value,
            "format" to "SHOW_NOTIFY", "expireAt" to later())
        // This push has the right action but no serviceId, so it names no ride.
        deliver("id" to "M1", "category" to "MESSAGE", "action" to "NEW_MESSAGE", "value" to value,
            "format" to "SHOW_NOTIFY", "expireAt" to later())
        deliver("id" to "M2", "category" to "MESSAGE", "action" to "NEW_MESSAGE", "serviceId" to ride, "value" to value,
            "format" to "SHOW_NOTIFY", "expireAt" to later())
        runUntil({ notifications.allNotifications.isNotEmpty() }, 10000)
        // A wait whose condition never holds lets any later push finish before the notifications
        // are counted.
        runUntil({ false }, 1000)
        assertEquals(1, notifications.allNotifications.size)
        assertEquals(before + 1, unread())
        // The notification is looked up by the id it is posted under; getNotification finds
        // nothing if another id was used.
        val shown = notifications.getNotification(6443)
        assertEquals("CLIENT_PUSH_TYPE_MESSAGE", shown.channelId)
        assertEquals("Nuevo mensaje", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Estoy en la puerta", shown.extras.getCharSequence("android.text").toString())

        // The tap: the ride read from the server, its trip with the chat on top.
        Robolectric.buildActivity(ActMain::class.java, shadowOf(shown.contentIntent).savedIntent).create()
        runUntil({ AppNotificationsBridge.router?.current() is AppRouter.Route.Chat }, 15000)
        val stack = AppNotificationsBridge.router!!.routeStack.toList()
        // The route just below the chat must be the trip for the same ride.
        assertEquals(ride, (stack[stack.size - 2] as AppRouter.Route.Trip).serviceId)
        assertEquals(ride, (stack.last() as AppRouter.Route.Chat).service.id)
    }
}
