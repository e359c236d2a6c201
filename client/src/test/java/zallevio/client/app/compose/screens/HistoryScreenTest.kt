/*
 * Runs the history route against a local HTTP server that answers the completed-trips endpoint
 * with two trips. It then checks three things: the route's view model lists the trips in the
 * server's order, the request carried the client id and first-page query, and choosing a trip
 * shows its detail. The server port is only known after binding, so the server must start before
 * its address is saved as the client URL, and both must happen before the route is shown.
 */
package zallevio.client.app.compose.screens

import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.features.history.data.HistoryAPIAdapter
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.logic.locator.ServiceLocator
import java.net.InetSocketAddress

/** The history route loads the client's completed trips from the server, and a chosen trip opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class HistoryScreenTest {
    /**
     * Port 0 lets the system pick a free port; the real port is read back from server.address once
     * the server has started.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        // The route is closed before the server stops, the reverse of the order in which they were
        // set up.
        closeRoute()
        server.stop(0)
    }

    @Test
    fun listsTheCompletedTripsAndOpensOne() {
        var query = ""
        // The raw query string is captured so the paging parameters can be checked; the second
        // trip carries only id, shortId and one destination, so the list has to accept trips
        // without a date, origin, price or currency.
        server.createContext("/v1/history/completed") { exchange ->
            query = exchange.requestURI.query
            val answer = """{"totalRecords":2,"results":[
                {"id":"t1","shortId":"A-11","serviceDateTime":"2026-12-01T08:30:00-05:00","origin":{"mainText":"Parque Kennedy"},"destination":[{"mainText":"Larcomar"}],"price":18.5,"currencyType":{"symbol":"S/"}},
                {"id":"t2","shortId":"A-12","destination":[{"mainText":"Aeropuerto Jorge Chávez"}]}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        ServiceLocator.databaseName = "history-screen.db"
        signIn()
        // The saved base URL ends with a slash and points at the port the server actually bound.
        PreferencesManager.save("CLIENT_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val router = AppRouter().apply { push(AppRouter.Route.History) }
        val screen = showRoute(router, ComposeLocator().apply { register(HistoryAPI::class.java, HistoryAPIAdapter()) })

        // The screen loads page one through its view model on entry.
        idleUntil { router.viewModelOf<HistoryViewModel>(AppRouter.Route.History)?.items?.value?.isNotEmpty() == true }
        val vm = router.viewModelOf<HistoryViewModel>(AppRouter.Route.History)!!
        assertEquals(listOf("t1", "t2"), vm.items.value.map { it.id })
        // The route asks for page 1 with a page size of 4 on entry, and sends the signed-in
        // client's id as client_id.
        assertEquals("client_id=c-1&page=1&page_size=4", query)

        // A trip chosen in the list opens its detail.
        vm.selectedResult.value = vm.items.value.first()
        idleUntil { "Viaje A-11" in screen.labels() }
        // The price 18.5 with symbol S/ must appear with a space and two decimals, as "S/ 18.50".
        assertTrue(screen.labels().containsAll(listOf("Parque Kennedy", "Larcomar", "S/ 18.50")))
    }
}
