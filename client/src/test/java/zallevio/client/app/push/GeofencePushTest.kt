package zallevio.client.app.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.zallevio.core.utils.data.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator

/**
 * After the phone restarts, the zones of the server's masters are registered with Play services;
 * the device stands in one of them, so its message is shown once a day, and its tap opens the main screen.
 */
class GeofencePushTest : PushHost() {

    @Test
    fun theZoneTheDeviceStandsInNotifiesOnceADay() {
        // The main screen downloads the day's masters (the zones and their messages) for the signed-in client.
        PreferencesManager.save("DOWNLOAD_MASTER_DATE", "", "prefs_daily_cache")
        mainScreen()
        assertTrue(runUntil({ ServiceLocator.configRepository.getConfig().notificationGeofencingJson.isNotEmpty() }, 15000))
        val manager = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        manager.cancelAll()

        // The boot: the device is in the centre's zone (not in Miraflores'; the 2020 fair's zone has ended).
        app().sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        runUntil({ notifications.allNotifications.isNotEmpty() }, 10000)
        runUntil({ false }, 500)
        assertEquals(1, notifications.allNotifications.size)
        val shown = notifications.getNotification(6447)
        assertEquals("CLIENT_PUSH_GEOFENCE", shown.channelId)
        assertEquals("Estás en el Centro de Lima", shown.extras.getCharSequence("android.title").toString())
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(ActMain::class.java.name, tap.component?.className)
        assertEquals(1, tap.getIntExtra("geofence_id", 0))

        // Another boot the same day: the zone's message is not shown again.
        manager.cancelAll()
        app().sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        runUntil({ false }, 1500)
        assertEquals(0, notifications.allNotifications.size)
    }
}
