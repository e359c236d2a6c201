/*
 * Starts a local HttpServer on a free port that answers the master download path, points the
 * stored access URL at it, and runs MasterInteractor's download followed by its post-processing.
 * The fake IConnection collects each delivered ConnectionObject. The test first checks the request
 * method, status and process id of the single response, then polls the config repository until it
 * holds the values parsed from the answer.
 */
package zallevio.client.app.activity.base

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.util.ProcessHTTP

/** The splash downloads the master from the access server and keeps its configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class MasterInteractorTest {
    /**
     * Port 0 lets the system pick a free port; the server is stopped after each test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    /**
     * Runs the block on the IO dispatcher while this thread idles the main looper every 5 ms, so
     * main-thread work that the call posts still runs while the test waits for it.
     */
    private fun <T> onIo(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // If the block threw, getCompleted rethrows that exception here.
        return job.getCompleted()
    }

    @Test
    fun masterIsDownloadedFromTheAccessServerAndItsConfigurationKept() {
        var method = ""
        // The method is captured so the test can assert that the download was sent as POST.
        server.createContext("/v1/client/customize/masterdownload") { exchange ->
            method = exchange.requestMethod
            val answer = """{"configuration":[{"code":"URL_CLAIMS_BOOK","value":"https://libro.test/"},
                {"code":"PAR_MAX_HISTORY_SERVICE_SHOW_PER_PAGE","value":"9"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The declared length is the exact byte count of the answer, so the client reads a
            // fixed-length body.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        ServiceLocator.initialize(ApplicationProvider.getApplicationContext(), "master-test.db")
        PreferencesManager.save("ACCESS_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val results = ArrayList<ConnectionObject>()
        val interactor = MasterInteractor(object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) { results.add(connectionObject) }
            override fun showProgressDialog(process: Any, message: String?) {}
            override fun closeProgressDialog(process: Any) {}
        })

        onIo { interactor.subHttpDownloadMaster(false) }
        // single() fails if no response, or more than one, was delivered to the connection.
        val answer = results.single()
        assertEquals("POST", method)
        assertEquals(ConnectionStatus.SERVER_OK, answer.resultID)
        assertEquals(ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER, answer.processID)

        assertEquals(true, runBlocking { interactor.subHttpDownloadMasterPost(answer.objectResponse) })
        // The configuration is stored asynchronously, so the test polls for up to 5 s in 20 ms
        // steps; if the value never arrives, the assertions below fail with the actual values.
        val end = System.currentTimeMillis() + 5000
        while (ServiceLocator.configRepository.getConfig().urlClaimsBook != "https://libro.test/" && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        val config = ServiceLocator.configRepository.getConfig()
        assertEquals("https://libro.test/", config.urlClaimsBook)
        // The value "9", a string in the JSON, must end up in the config as the integer 9.
        assertEquals(9, config.parMaxHistoryServiceShowPerPage)
    }
}
