package zallevio.client.app.push

import com.zallevio.core.utils.data.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** A configuration push (UPDATE_URL) makes the program take the server addresses that Remote Config now gives. */
class ConfigurationPushTest : PushHost() {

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
