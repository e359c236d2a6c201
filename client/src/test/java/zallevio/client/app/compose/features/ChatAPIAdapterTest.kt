/*
 * Runs ChatAPIAdapter against a local HTTP server. The server's port is saved as the CLIENT_URL
 * preference in "prefs_remote_config", which is how the adapter's calls reach it. The one
 * registered path records POST bodies and answers any other method with a two-message JSON thread.
 * The calls run on the IO dispatcher while the test thread keeps idling the main looper until they
 * finish.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.features.chat.data.ChatAPIAdapter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import java.net.InetSocketAddress

/** The ride chat posts a message to the server the setting names and reads the thread back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ChatAPIAdapterTest {
    private val posted = mutableListOf<String>()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        ServiceLocator.databaseName = "chat_test.db"
        // Port 0 lets the system choose a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/v1/ongoing/S1/messages") { exchange ->
            val answer = if (exchange.requestMethod == "POST") {
                posted += exchange.requestBody.readBytes().decodeToString()
                ""
            } else {
                """[{"id":"m1","body":"Ya llegué","me":false},{"id":"m2","body":"Bajo en 2","me":true}]"""
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // -1 tells the server that no body follows, which is used for the empty POST answer;
            // otherwise the exact length is sent before writing.
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
        // The URL is saved after start so the chosen port is known and the adapter reads this
        // server's address.
        PreferencesManager.save("CLIENT_URL", "http://localhost:${server.address.port}/", "prefs_remote_config")
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * Runs the call on the IO dispatcher and idles the main looper every 5 ms until it completes;
     * getCompleted then returns the result or throws the call's failure.
     */
    private fun <T> run(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted()
    }

    @Test
    fun aMessageIsPostedAndTheThreadIsReadBack() {
        val api = ChatAPIAdapter()
        run { api.sendMessage("S1", BeanOngoingMessageRequest(body = "Bajo en 2")) }
        assertEquals(1, posted.size)
        // The posted JSON must carry the message text under "body".
        assertEquals(true, posted.single().contains("\"body\":\"Bajo en 2\""))

        val thread = run { api.getMessages("S1") }
        assertEquals(listOf("m1", "m2"), thread.map { it.id })
        // The "me" flags from the server come through in thread order.
        assertEquals(listOf(false, true), thread.map { it.me })
    }
}
