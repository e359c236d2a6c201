/*
 * Points HistoryAPIAdapter at a local server and checks which exception type and message
 * getHistory fails with. For each call, the server answers the completed-history path with the
 * same JSON error body under a chosen status. A 404 gives an ApiException carrying the body's
 * detail. A 500 gives a ServerException with a fixed Spanish message.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.features.history.data.HistoryAPIAdapter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException
import java.net.InetSocketAddress

/** The history adapter reads the request's status by its position: a refusal keeps the server's words, a failure gets the plain text. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class HistoryAPIAdapterTest {
    /**
     * The server is created on a free port when the test instance is made, started inside the test
     * and stopped after it.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    @After
    fun tearDown() = server.stop(0)

    private fun failureOf(status: Int): Throwable {
        // removeContext throws when the path is not registered, so runCatching lets the first call
        // through and later calls replace the handler.
        runCatching { server.removeContext("/v1/history/completed") }
        server.createContext("/v1/history/completed") { exchange ->
            val answer = """{"code":4040,"detail":"Cliente no encontrado"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        // exceptionOrNull keeps only the failure of the call, which is run on the IO dispatcher
        // while the main looper is idled.
        val job = GlobalScope.async(Dispatchers.IO) { runCatching { HistoryAPIAdapter().getHistory("c-1", 1, 20) }.exceptionOrNull() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted()!!
    }

    @Test
    fun aRefusalKeepsTheServersMessageAndAFailureGetsThePlainText() {
        ServiceLocator.databaseName = "history_adapter_test.db"
        // The program's failed calls report to Crashlytics, as ApplicationClass starts Firebase.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Firebase is initialised only when no FirebaseApp exists yet for the application.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        server.start()
        // The URL is saved after start so the chosen port is known.
        PreferencesManager.save("CLIENT_URL", "http://localhost:${server.address.port}/", "prefs_remote_config")

        val refused = failureOf(404)
        assertEquals(ApiException::class.java, refused.javaClass)
        assertEquals("Cliente no encontrado", refused.message)

        val failed = failureOf(500)
        assertEquals(ServerException::class.java, failed.javaClass)
        assertEquals("No se pudo completar la operación. Inténtalo nuevamente.", failed.message)
    }
}
