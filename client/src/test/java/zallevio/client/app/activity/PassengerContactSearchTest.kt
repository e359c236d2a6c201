/*
 * Starts a local HTTP server that records the request URI and answers with an empty result list,
 * points CLIENT_URL at it, and runs the passenger presenter's contact search for "ana" off the
 * main thread. The answer arrives through the IConnection callback, which collects
 * ConnectionObjects, and the cancelable request through a setter lambda. The test then checks the
 * path and query the server saw, and the process and status of the single answer.
 */
package zallevio.client.app.activity

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.activity.passenger.interfaces.PassengerView
import zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP

/**
 * The corporate passenger search sends the typed text to the client server and hands the request
 * back so that a newer search can cancel it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class PassengerContactSearchTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    /**
     * Runs the main looper every 5 ms until the condition holds or ten seconds pass; it returns
     * either way, so a timeout shows only in the later assertions.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun searchReachesTheServerWithTheTypedText() {
        var uri = ""
        server.createContext("/") { exchange ->
            uri = exchange.requestURI.toString()
            val answer = """{"results":[]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        ServiceLocator.initialize(ApplicationProvider.getApplicationContext(), "contacts-test.db")
        // The session is loaded after initialize returns, so the test waits for it before starting
        // the search.
        idleUntil { ServiceLocator.userRepository.currentSession() != null }
        PreferencesManager.save("CLIENT_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val results = ArrayList<ConnectionObject>()
        val presenter = PassengerPresenterImpl(ApplicationProvider.getApplicationContext(), object : PassengerView {
            override fun showError(message: String) {}
            override fun onBookingReady(beanBookingForUser: BeanBookingForOtherUser, bookFor: Boolean?) {}
        }, object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) { results.add(connectionObject) }
            override fun showProgressDialog(process: Any, message: String?) {}
            override fun closeProgressDialog(process: Any) {}
        })
        // A hand-made owner whose registry is moved to RESUMED gives the presenter an active
        // lifecycleScope without building an activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        var request: CancelableRequest? = null

        // The suspending call runs on the IO dispatcher in GlobalScope, so the test thread stays
        // free to pump the main looper in idleUntil.
        val job = GlobalScope.async(Dispatchers.IO) {
            presenter.httpGetContactsWithIo(owner.lifecycleScope, { request = it }, "ana")
        }
        // Both conditions are waited for, since the job finishing and the callback adding the
        // answer are separate events.
        idleUntil { job.isCompleted && results.isNotEmpty() }

        assertNotNull(request)
        // The URI doubles as the failure message, so a wrong path or query is shown exactly as it
        // was sent.
        assertTrue(uri, uri.contains("/contacts") && uri.contains("query=ana"))
        val answer = results.single()
        assertEquals(ProcessHTTP.ProfileHTTP.PROCESS_GET_CONTACTS, answer.processID)
        assertEquals(ConnectionStatus.SERVER_OK, answer.resultID)
    }
}
