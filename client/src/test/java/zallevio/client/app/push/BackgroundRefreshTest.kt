package zallevio.client.app.push

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import com.zallevio.core.utils.data.PreferencesManager
import java.time.LocalDate
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.util.ClientPreferences

/** The home's master download once a day, and Remote Config's live updates taking effect. */
class BackgroundRefreshTest : PushHost() {

    @Test
    fun theMastersRefreshOnceADayAndALiveConfigUpdateIsActivated() {
        // A new day (the stored date is yesterday's), the server's reserve window changed: the home downloads the masters.
        val parameters = standIn.seed.data.getAsJsonObject("parameters")
        parameters.addProperty("MOBILE_MINUTES_RESERVE", "45")
        PreferencesManager.save("DOWNLOAD_MASTER_DATE", LocalDate.now().minusDays(1).toString(), "prefs_daily_cache")
        mainScreen()
        // the day is stored after the masters (on the main thread, once the download returns)
        runUntil({ ClientPreferences.downloadMasterDate == LocalDate.now().toString() }, 15000)
        assertEquals(45, ServiceLocator.configRepository.getConfig().mobileMinutesReserve)
        assertEquals(LocalDate.now().toString(), ClientPreferences.downloadMasterDate)

        // Changed again the same day: another visit of the home (from another tab) keeps today's masters.
        parameters.addProperty("MOBILE_MINUTES_RESERVE", "50")
        val router = AppNotificationsBridge.router!!
        router.selectTab(AppRouter.Tab.TRIPS)
        runUntil({ false }, 500)
        router.selectTab(AppRouter.Tab.HOME)
        runUntil({ false }, 2000)
        assertEquals(45, ServiceLocator.configRepository.getConfig().mobileMinutesReserve)

        // Firebase fetched a new marker in real time and tells the program's listener: it activates the value.
        fetched(mapOf("marker_media_url" to standIn.url() + "/marca.png"))
        @Suppress("UNCHECKED_CAST")
        val listeners = field("configRealtimeHandler").let { handler ->
            handler.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(handler) as Set<ConfigUpdateListener>
        }
        listeners.toList().forEach { it.onUpdate(ConfigUpdate.create(setOf("marker_media_url"))) }
        runUntil({ FirebaseRemoteConfig.getInstance().getString("marker_media_url") == standIn.url() + "/marca.png" }, 5000)
        assertEquals(standIn.url() + "/marca.png", FirebaseRemoteConfig.getInstance().getString("marker_media_url"))
    }
}
