package zallevio.client.app.push

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.zallevio.core.utils.data.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/** J44: a configuration push (UPDATE_URL) makes the program take the server addresses that Remote Config now gives. */
class ConfigurationPushTest : PushHost() {

    /** What Firebase's servers answered the last fetch (they are not rebuilt): the device's fetched-values cache. */
    private fun fetched(values: Map<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        fun field(name: String) = FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.get(config)
        val now = Date()
        (field("fetchedConfigsCache") as ConfigCacheClient).put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(now).build()).let {
            runUntil({ it.isComplete }, 5000)
        }
        val metadata = field("frcMetadata")
        metadata.javaClass.getDeclaredMethod("updateLastFetchAsSuccessfulAt", Date::class.java).apply { isAccessible = true }.invoke(metadata, now)
    }

    private fun stored(key: String) = PreferencesManager.get(key, "", "prefs_remote_config")

    @Test
    fun anUpdateUrlPushStoresTheAddressesRemoteConfigGives() {
        val moved = standIn.url() + "/nuevo/"
        fetched(mapOf("access_url_prod" to moved + "access/", "client_url_prod" to moved + "client/"))

        // A configuration push with another action changes nothing.
        deliver("id" to "C1", "category" to "CONFIGURATION", "action" to "UPDATE_MAP", "expireAt" to later())
        runUntil({ false }, 1500)
        assertEquals(standIn.url() + "/", stored("ACCESS_URL"))

        deliver("id" to "C2", "category" to "CONFIGURATION", "action" to "UPDATE_URL", "expireAt" to later())
        runUntil({ stored("CLIENT_URL") != standIn.url() + "/" }, 10000)
        assertEquals(moved + "access/", stored("ACCESS_URL"))
        assertEquals(moved + "client/", stored("CLIENT_URL"))
    }
}
