/*
 * Runs three HTTP task classes against an in-process com.sun HttpServer on a free loopback port,
 * and records both what the server receives and what each task hands back through a fake
 * IConnection. Each test runs a task's execute on an IO coroutine while the main looper is pumped.
 * It then checks the request line, the request body, the status and process id of the single
 * ConnectionObject delivered, and the order of progress-dialog and answer events. JUnit builds a
 * new instance for each test, so the record lists start empty every time.
 */
package zallevio.client.logic.net

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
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
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferIncrementRequest
import zallevio.client.logic.model.bean.profile.BeanProfileContactResponse
import zallevio.client.logic.net.http.device.HttpLogoutClient
import zallevio.client.logic.net.http.ongoing.HttpOngoingOfferIncrement
import zallevio.client.logic.net.http.profile.HttpGetContacts
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import java.net.InetSocketAddress

/** HTTP tasks of the data layer against a local server: what they send and what reaches the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class HttpTasksTest {
    /**
     * Order in which the fake connection was called: "show X" and "close X" with the process id
     * for the progress dialog, and "answer" for a delivered result. The logout test depends on
     * this order.
     */
    private val events = ArrayList<String>()
    private val results = ArrayList<ConnectionObject>()
    private val requests = ArrayList<String>()
    private val bodies = ArrayList<String>()
    private lateinit var server: HttpServer
    /**
     * Stands in for the screen and only records, so the tests can see whether a task opens a
     * progress dialog and when the answer arrives relative to it.
     */
    private val connection = object : IConnection {
        override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
            results.add(connectionObject)
            events.add("answer")
        }
        override fun showProgressDialog(process: Any, message: String?) { events.add("show $process") }
        override fun closeProgressDialog(process: Any) { events.add("close $process") }
    }

    @Before
    fun setUp() {
        ServiceLocator.databaseName = "http_tasks_test.db"
        // Port 0 lets the system pick a free port, which url reads back from server.address. A
        // backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestMethod + " " + exchange.requestURI)
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // Only a path ending in /contacts gets a JSON body: one empty result with totalRecords
            // 1. Every other request gets an empty reply.
            val body = if (exchange.requestURI.path.endsWith("/contacts"))
                """{"results":[{}],"totalRecords":1}""".toByteArray() else ByteArray(0)
            // A length of -1 tells HttpServer that no body follows. A length of 0 would instead
            // mean a chunked body of unknown size.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private val url get() = "http://127.0.0.1:${server.address.port}/"

    /** Runs the task's execute off the main thread, idling the main looper the answer is posted to. */
    private fun run(task: RetrofitSuspendCore, vararg params: Any?): ConnectionObject {
        // Async on Dispatchers.IO keeps the request off the test thread, which stays free to pump
        // the main looper.
        val job = GlobalScope.async(Dispatchers.IO) { task.execute(*params) }
        // Idles the Robolectric main looper between 5 ms sleeps until the coroutine finishes, so
        // work the task posts there can run while it waits.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted rethrows any exception the task ended with, so a failing task fails the
        // test here and does not show up as a missing result.
        job.getCompleted()
        // single() fails unless exactly one answer reached subHttpResponse, which catches both a
        // missing and a repeated delivery.
        return results.single()
    }

    @Test
    fun contactsAreAskedForByClientAndCompanyFromTheFirstPage() {
        // The arguments are client id, company id and search text. The request line shows them as
        // path segments and a query, with page 1 and page_size 10 added.
        val answer = run(HttpGetContacts(url, connection, "contacts"), "c1", "co1", "ana")
        assertEquals(listOf("GET /v1/profile/c1/companies/co1/contacts?query=ana&page=1&page_size=10"), requests)
        assertEquals(ConnectionStatus.SERVER_OK, answer.resultID)
        assertEquals("contacts", answer.processID)
        assertEquals(1, (answer.objectResponse as BeanProfileContactResponse).totalRecords)
        // No progress dialog for the contact search.
        assertEquals(listOf("answer"), events)
    }

    @Test
    fun logoutShowsProgressUntilTheAnswerIsHandedOn() {
        val answer = run(HttpLogoutClient(url, connection, "logout"), "c1", "d1")
        assertEquals(listOf("POST /v1/profile/c1/devices/d1/logout"), requests)
        assertEquals(ConnectionStatus.SERVER_OK, answer.resultID)
        // The answer is handed on between show and close, so the dialog stays up while the screen
        // handles it.
        assertEquals(listOf("show logout", "answer", "close logout"), events)
    }

    @Test
    fun offerIncrementIsPostedWithItsPrice() {
        // The third argument is the request bean. The server sees it as JSON holding only the
        // price, while the client id travels in the query string.
        val answer = run(HttpOngoingOfferIncrement(url, connection, "increment"), "c1", "s1", BeanOngoingOfferIncrementRequest(12.5))
        assertEquals(listOf("POST /v1/ongoing/s1/offer/increment?client_id=c1"), requests)
        assertEquals(listOf("""{"price":12.5}"""), bodies)
        assertEquals(ConnectionStatus.SERVER_OK, answer.resultID)
        assertEquals("increment", answer.processID)
    }
}
