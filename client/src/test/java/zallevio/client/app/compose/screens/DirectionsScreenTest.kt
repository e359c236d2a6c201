/*
 * Serves the favourite-address endpoint from a local HTTP server, points the client at it, signs
 * in and shows the Directions route with real adapters. The test waits for the view model to load
 * both favourites, marks the second one for removal and confirms in the sheet. It then checks that
 * the server saw exactly that delete and that the list shrank, and finally that the add button
 * pushes the search route.
 */
package zallevio.client.app.compose.screens

import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.features.directions.data.DirectionsAPIAdapter
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.home.data.HomeAPIAdapter
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.logic.locator.ServiceLocator
import java.net.InetSocketAddress

/** The directions route lists the favourite places, deletes one after the confirmation and opens the search to add one. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class DirectionsScreenTest {
    /**
     * Port 0 lets the system choose a free port, which is read back when the client URL is saved.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        // Destroys the activity and runs the looper dry before the server goes away, so no Compose
        // work stays pending for the next test.
        closeRoute()
        server.stop(0)
    }

    @Test
    fun deletesAFavouriteAndOpensTheSearchToAddOne() {
        val favourites = mutableListOf("""{"id":7,"alias":"Casa","mainText":"Av. Larco 101"}""", """{"id":8,"alias":"Oficina","mainText":"Jr. de la Unión 300"}""")
        val deleted = ArrayList<String>()
        // Every request, DELETE or not, answers with the current list as a JSON array; DELETE of
        // .../favorites/8 records "8" and leaves only the Casa entry.
        server.createContext("/v1/profile/c-1/companies/co-1/addresses/favorites") { exchange ->
            if (exchange.requestMethod == "DELETE") {
                val id = exchange.requestURI.path.substringAfterLast('/')
                deleted += id
                // The trailing comma keeps id 8 from also matching an id such as 80.
                favourites.removeAll { it.contains("\"id\":$id,") }
            }
            val answer = favourites.joinToString(",", "[", "]").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        ServiceLocator.databaseName = "directions-screen.db"
        signIn()
        // Points the client's base URL at the local server's chosen port.
        PreferencesManager.save("CLIENT_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val router = AppRouter().apply { push(AppRouter.Route.Directions) }
        val locator = ComposeLocator().apply {
            register(HomeAPI::class.java, HomeAPIAdapter())
            register(DirectionsAPI::class.java, DirectionsAPIAdapter())
        }
        val screen = showRoute(router, locator)
        // Waits until the first load has delivered both entries.
        idleUntil { router.viewModelOf<DirectionsViewModel>(AppRouter.Route.Directions)?.favorites?.value?.size == 2 }
        val vm = router.viewModelOf<DirectionsViewModel>(AppRouter.Route.Directions)!!

        // A row's delete icon asks first; the sheet's "Eliminar" confirms.
        vm.mutablePendingRemoval.value = vm.favorites.value[1]
        idleUntil { "Eliminar dirección" in screen.labels() }
        // Only an exact label matches, so the sheet's title "Eliminar dirección" is not the
        // control tapped.
        screen.tap("Eliminar")
        idleUntil { vm.favorites.value.size == 1 }
        // Index 1 is "Oficina", so only id 8 may have been sent.
        assertEquals(listOf("8"), deleted)
        assertEquals("Casa", vm.favorites.value.single().alias)

        screen.tap("Agregar dirección")
        assertEquals(AppRouter.Route.Search(SearchMode.AddFavorite), router.current())
    }
}
