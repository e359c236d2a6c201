package zallevio.client.app.signin

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient

/** A signed-in client with one trip under way finds it open when the program starts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OngoingAtStartTest {
    private val run = SignInRun()

    @After
    fun stop() = run.stop()

    /** The client signed in on this phone (the one before signed out). */
    private fun signIn(id: String, name: String) {
        runBlocking(Dispatchers.IO) {
            ServiceLocator.database.DaoClient().deleteAll()
            ServiceLocator.userRepository.setClient(BeanClient(id = id, firstName = name))
        }
        run.await { ServiceLocator.userRepository.currentSession()?.client?.takeIf { it.id == id } }
    }

    /** The main screen as the launcher opens it for a signed-in client; its home tab asks for the trips. */
    private fun mainScreen(intent: Intent) = Robolectric.buildActivity(ActMain::class.java, intent).setup()

    @Test
    fun theOnlyTripUnderWayOpensAtStart() {
        val ana = run.register("987654321", "ana@correo.pe", "clave123", "Ana")
        val luis = run.register("912345678", "luis@correo.pe", "luis4567", "Luis")
        // A trip booked for later on another phone, which a driver has taken.
        val offer = run.call("v2/offer", """{"clientId":"$ana","origin":{"latitude":-12.0464,"longitude":-77.0428},
            "destinations":[{"latitude":-12.1211,"longitude":-77.0297}]}""")
        val reference = Regex("\"referenceId\":\"([^\"]+)\"").find(offer)!!.groupValues[1]
        val booking = run.call("v1/booking", """{"referenceId":"$reference","clientId":"$ana","immediate":false,"dateTime":"2030-01-01T10:00:00-05:00"}""")
        val service = Regex("\"serviceId\":\"([^\"]+)\"").find(booking)!!.groupValues[1]
        run.call("stand-in/driver", """{"service":"$service","step":"offer"}""")
        run.call("stand-in/driver", """{"service":"$service","step":"accept"}""")

        // With a session: the launcher opens the main screen. Luis has no trip (Ana's is not his): it stays on the home tab.
        signIn(luis, "Luis")
        val intent = run.start()
        assertEquals(ActMain::class.java.name, intent.component?.className)
        val first = mainScreen(intent)
        val home = AppNotificationsBridge.router!!
        repeat(6) { run.idle() }
        assertNull(home.current())
        assertEquals(AppRouter.Tab.HOME, home.tabState.value)
        first.pause().stop().destroy()

        // Ana signs in on the phone: her main screen opens her trip.
        signIn(ana, "Ana")
        mainScreen(intent)
        val route = AppNotificationsBridge.router!!.let { router -> run.await { router.current() } }
        assertEquals(service, when (route) {
            is AppRouter.Route.Trip -> route.serviceId
            is AppRouter.Route.Detail -> route.id
            else -> route.toString()
        })
    }
}
