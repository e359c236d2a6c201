package zallevio.client.app

import android.app.Activity
import android.content.Intent
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import start.Start
import start.StartRun

/**
 * The program starts on tools/start's device (start.Start): its Application, then the launcher,
 * which opens the login or, for a signed-in client, the main screen.
 */
@Config(sdk = [35])
class AppStartTest : Start() {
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

    /** Starts the launcher with the access server on this machine; gives the screen it opens. */
    private fun startSplash(calls: MutableList<String>): Pair<Activity, Intent?> {
        answer("/v1/client/device", """{"deviceId":"dev-1","token":"tok-1"}""", calls)
        answer("/v1/client/customize/masterdownload", """{"configuration":[]}""", calls)
        server.start()
        device(-12.0464, -77.0428, server.address.port)
        StartRun.remoteConfig(this, "http://127.0.0.1:${server.address.port}/")

        val splash = launch()
        runUntil({ started.size > 1 }, 30000)
        return splash to started.getOrNull(1)
    }

    @Test
    fun splashWithoutSessionRegistersTheDeviceAndOpensLogin() {
        val calls = ArrayList<String>()
        val (splash, next) = startSplash(calls)
        assertEquals(listOf("POST /v1/client/device", "POST /v1/client/customize/masterdownload"), calls)
        assertEquals(ActLoginNumber::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)

        // The login's terms line ends with the program's name, the label that the manifest gives.
        runUntil({ top() is ActLoginNumber }, 10000)
        val login = top()!!
        val label = login.packageManager.getApplicationLabel(login.applicationInfo)
        assertTrue(login.findViewById<android.widget.TextView>(R.id.aln_txvTerm)!!.text.endsWith(" de $label."))
    }

    @Test
    fun splashWithASignedInClientOpensTheMainScreen() {
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = "c-1", firstName = "Ana")) }
        runUntil({ ServiceLocator.userRepository.currentSession()?.client != null }, 30000)
        val (splash, next) = startSplash(ArrayList())
        assertEquals(ActMain::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
