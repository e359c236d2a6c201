/*
 * Checks MapInteractor's reverse-geocode request against a local HTTP server. The coordinates must
 * be posted as JSON to the coordinate endpoint, and the reply must come back as a BeanGeoResponse
 * inside a result that carries the server-OK status and the geocode process id. The call runs on
 * an IO coroutine while the test thread keeps idling the Robolectric main looper, so any work the
 * call posts to the main thread can run. The connection passed in does nothing, so progress
 * dialogs and subHttpResponse have no effect here.
 */
package zallevio.client.app.map

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.data.PreferencesManager
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.net.util.ProcessHTTP

/** The map asks the client server what lies at a point and gets the place back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class MapInteractorGeocodeTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun pointIsPostedToTheClientServerAndThePlaceComesBack() {
        var method = ""
        var body = ""
        server.createContext("/v1/geo/coding/coordinate") { exchange ->
            method = exchange.requestMethod
            body = exchange.requestBody.readBytes().decodeToString()
            val answer = """{"mainText":"Av. Arequipa 100","containsCoordinate":true}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // ServiceLocator is global to the test JVM, so the database name is only set when no
        // earlier test has set one.
        if (ServiceLocator.databaseName == null) ServiceLocator.databaseName = "geocode_test.db"
        PreferencesManager.save("CLIENT_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val connection = object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) {}
            override fun showProgressDialog(process: Any, message: String?) {}
            override fun closeProgressDialog(process: Any) {}
        }

        // async is used so the result can be read with getCompleted once the job is done;
        // getCompleted rethrows the job's exception if the call failed.
        val job = GlobalScope.async(Dispatchers.IO) { MapInteractor(connection).subHttpSearchGeocode(-12.05, -77.04) }
        // The loop has no timeout, so it waits as long as the call takes, idling the main looper
        // every 5 ms.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val result = job.getCompleted()

        assertEquals("POST", method)
        // The body is the failure message, so a failed check prints what was sent; substrings are
        // checked instead of exact JSON, so field order and extra fields do not matter.
        assertTrue(body, body.contains("\"latitude\":-12.05") && body.contains("\"longitude\":-77.04"))
        assertEquals(ConnectionStatus.SERVER_OK, result.resultID)
        assertEquals(ProcessHTTP.GeoHTTP.PROCESS_GEOCODE, result.processID)
        assertEquals("Av. Arequipa 100", (result.objectResponse as BeanGeoResponse).mainText)
    }
}
