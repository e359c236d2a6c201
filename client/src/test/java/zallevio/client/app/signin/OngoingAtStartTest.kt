package zallevio.client.app.signin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.activity.main.ActMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.features.trips.data.TripsAPIAdapter
import zallevio.client.app.map.compose.SessionRouteWatcher
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient

/** J10: a signed-in client with one trip under way finds it open when the program starts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OngoingAtStartTest {
    private val run = SignInRun()

    @After
    fun stop() = run.stop()

    @Test
    fun theOnlyTripUnderWayOpensAtStart() {
        val ana = run.register("987654321", "ana@correo.pe", "clave123", "Ana")
        // A trip booked for later on another phone, which a driver has taken.
        val offer = run.call("v2/offer", """{"clientId":"$ana","origin":{"latitude":-12.0464,"longitude":-77.0428},
            "destinations":[{"latitude":-12.1211,"longitude":-77.0297}]}""")
        val reference = Regex("\"referenceId\":\"([^\"]+)\"").find(offer)!!.groupValues[1]
        val booking = run.call("v1/booking", """{"referenceId":"$reference","clientId":"$ana","immediate":false,"dateTime":"2030-01-01T10:00:00-05:00"}""")
        val service = Regex("\"serviceId\":\"([^\"]+)\"").find(booking)!!.groupValues[1]
        run.call("stand-in/driver", """{"service":"$service","step":"offer"}""")
        run.call("stand-in/driver", """{"service":"$service","step":"accept"}""")

        // J1 with a session: the launcher opens the main screen.
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = ana, firstName = "Ana")) }
        run.await { ServiceLocator.userRepository.currentSession()?.client }
        val main = run.start()
        assertEquals(ActMain::class.java.name, main.component?.className)

        // The main screen's session and its route watcher, as the root view joins them (its home tab asks for the trips).
        val router = AppRouter()
        val session = AppSession(TripsAPIAdapter())
        val watcher = CoroutineScope(Dispatchers.Main).launch { SessionRouteWatcher(session, router).run() }
        run.idle()
        session.fetchHomeBootstrapIfNeeded()
        val route = run.await { router.current() }
        watcher.cancel()
        assertEquals(service, when (route) {
            is AppRouter.Route.Trip -> route.serviceId
            is AppRouter.Route.Detail -> route.id
            else -> route.toString()
        })
    }
}
