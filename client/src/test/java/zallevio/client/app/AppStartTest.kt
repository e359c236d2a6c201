package zallevio.client.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.remoteConfig
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.activity.splash.view.ActSplash
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient

/** The program starts: its Application, then the launcher, which opens the login or, for a signed-in client, the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppStartTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    private fun answer(path: String, json: String, calls: MutableList<String>) {
        server.createContext(path) { exchange ->
            calls.add(exchange.requestMethod + " " + exchange.requestURI.path)
            val body = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    /** Starts the launcher with the access server on this machine; gives the screen it opens. */
    private fun startSplash(calls: MutableList<String>): Pair<Activity, Intent?> {
        answer("/v1/client/device", """{"deviceId":"dev-1","token":"tok-1"}""", calls)
        answer("/v1/client/customize/masterdownload", """{"configuration":[]}""", calls)
        server.start()
        val app = ApplicationProvider.getApplicationContext<ApplicationClass>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The splash takes the access server's address from Remote Config (fetch fails here: no
        // Firebase project), so the in-app default points it at this machine: the test's own, set
        // once the program's defaults file has been read.
        while (FirebaseApp.getApps(app).isEmpty() || Firebase.remoteConfig.getString("access_url_prod").isEmpty()) idle()
        val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("access_url_prod" to "http://127.0.0.1:${server.address.port}/"))
        while (!defaults.isComplete) idle()

        val splash = Robolectric.buildActivity(ActSplash::class.java).setup().get()
        val end = System.currentTimeMillis() + 30000
        var next = shadowOf(splash).nextStartedActivity
        while (next == null && System.currentTimeMillis() < end) {
            idle()
            next = shadowOf(splash).nextStartedActivity
        }
        return splash to next
    }

    @Test
    fun splashWithoutSessionRegistersTheDeviceAndOpensLogin() {
        val calls = ArrayList<String>()
        val (splash, next) = startSplash(calls)
        assertEquals(listOf("POST /v1/client/device", "POST /v1/client/customize/masterdownload"), calls)
        assertEquals(ActLoginNumber::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)

        // The login's terms line ends with the program's name, the label that the manifest gives.
        val login = Robolectric.buildActivity(ActLoginNumber::class.java, next).setup().get()
        val label = login.packageManager.getApplicationLabel(login.applicationInfo)
        assertTrue(login.findViewById<android.widget.TextView>(R.id.aln_txvTerm)!!.text.endsWith(" de $label."))
    }

    @Test
    fun splashWithASignedInClientOpensTheMainScreen() {
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = "c-1", firstName = "Ana")) }
        while (ServiceLocator.userRepository.currentSession()?.client == null) idle()
        val (splash, next) = startSplash(ArrayList())
        assertEquals(ActMain::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
