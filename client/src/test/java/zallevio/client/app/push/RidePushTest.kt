package zallevio.client.app.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.FirebaseMessaging
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.RouterHolder
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub

/** Firebase's ride pushes, stored once and routed by category, then a tap opens the ride. */
class RidePushTest : PushHost() {

    @Test
    fun aRideStatusPushNotifiesRefreshesTheTripAndItsTapOpensTheRide() {
        val ride = acceptedRide()
        val notifications = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // What the open trip screen hears (it reads its ride again on each: TripScreenTest).
        val heard = mutableListOf<PushEvent>()
        val listening = CoroutineScope(Dispatchers.Unconfined).launch { PushHub.pushEventStream.collect { heard += it } }

        // Another client's and an expired one are dropped; a category the program has no receiver for too.
        deliver("id" to "P1", "category" to "RIDE", "clientId" to "otro", "statusTypeId" to "3", "serviceId" to ride,
            "shortId" to "77", "format" to "SHOW_NOTIFY", "expireAt" to later())
        deliver("id" to "P2", "category" to "RIDE", "clientId" to clientId, "statusTypeId" to "3", "serviceId" to ride,
            "shortId" to "77", "format" to "SHOW_NOTIFY", "expireAt" to "1700000000")
        deliver("id" to "P3", "category" to "PROMOTION", "clientId" to clientId, "format" to "SHOW_NOTIFY", "expireAt" to later())
        runUntil({ false }, 1500)
        assertEquals(0, notifications.allNotifications.size)

        // The driver took the ride: its push is shown (once: the same message id again is stored no more).
        repeat(2) {
            deliver("id" to "P4", "category" to "RIDE", "clientId" to clientId, "statusTypeId" to "3", "serviceId" to ride,
                "shortId" to "77", "format" to "SHOW_NOTIFY", "expireAt" to later())
        }
        runUntil({ notifications.allNotifications.isNotEmpty() }, 10000)
        runUntil({ false }, 1000)
        assertEquals(1, notifications.allNotifications.size)
        listening.cancel()
        assertEquals(listOf(PushEvent.RideUpdated(ride)), heard)
        val shown = notifications.getNotification(6441)
        assertEquals("CLIENT_PUSH_TYPE_STATUS", shown.channelId)
        assertEquals("Tu viaje 77 tiene un conductor asignado", shown.extras.getCharSequence("android.text").toString())

        // The tap: the main screen reads the ride from the server and opens its trip (it has a driver).
        // (Android hands the screen a copy of the notification's intent.)
        val tap = Intent(shadowOf(shown.contentIntent).savedIntent)
        val main = Robolectric.buildActivity(ActMain::class.java, tap).setup().get()
        runUntil({ AppNotificationsBridge.router?.current() is AppRouter.Route.Trip }, 15000)
        val trip = AppNotificationsBridge.router?.current() as AppRouter.Route.Trip
        assertEquals(ride, trip.serviceId)
        assertEquals(ride, trip.service?.id)
        // Back shows the home, whose start-up fetch finds the one ongoing trip and opens it no more.
        main.onBackPressedDispatcher.onBackPressed()
        ViewModelProvider(main)[RouterHolder::class.java].session!!.fetchHomeBootstrapIfNeeded()
        runUntil({ false }, 3000)
        assertEquals(emptyList<AppRouter.Route>(), AppNotificationsBridge.router?.routeStack?.toList())

        // A second trip's driver writes; the older notification still opens its own trip (one request code
        // each).
        val other = acceptedRide()
        deliver("id" to "M9", "category" to "MESSAGE", "action" to "NEW_MESSAGE", "serviceId" to other,
            "value" to """{"message":{"id":"M9","body":"Ya llegué"}}""", "format" to "SHOW_NOTIFY", "expireAt" to later())
        runUntil({ notifications.allNotifications.size == 2 }, 10000)
        Robolectric.buildActivity(ActMain::class.java, Intent(shadowOf(notifications.getNotification(6441).contentIntent).savedIntent)).setup()
        val router = AppNotificationsBridge.router!!
        runUntil({ router.current() is AppRouter.Route.Trip }, 15000)
        assertEquals(ride, (router.current() as AppRouter.Route.Trip).serviceId)
    }

    /** A ride push as the phone gets it: the driver's step on the stand-in is pushed to the device's FCM token and reaches the trip. */
    @Test
    fun aDriverStepReachesTheTripThroughTheDevicesPushService() {
        val token = FirebaseMessaging.getInstance().token.result
        val device = post("v1/client/device", """{"notificationToken":"$token"}""")["deviceId"].asString
        val put = URL(standIn.url() + "/v1/client/device").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("""{"deviceId":"$device","userId":"$clientId"}""".toByteArray()) }
        assertEquals(200, put.responseCode)
        val heard = mutableListOf<PushEvent>()
        val listening = CoroutineScope(Dispatchers.Unconfined).launch { PushHub.pushEventStream.collect { heard += it } }
        val ride = acceptedRide()
        runUntil({ heard.isNotEmpty() }, 10000)
        listening.cancel()
        assertEquals(listOf(PushEvent.RideUpdated(ride)), heard)
    }
}
