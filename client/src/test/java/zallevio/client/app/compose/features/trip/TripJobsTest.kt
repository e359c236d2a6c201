package zallevio.client.app.compose.features.trip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.app.compose.features.rate.data.RateAPIAdapter
import zallevio.client.app.map.compose.RouteContent
import zallevio.client.logic.locator.ServiceLocator
import com.google.gson.JsonParser
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandIn
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.activity.main.LocalWearViewModel
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.trip.data.TripAPIAdapter
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import java.net.HttpURLConnection
import java.net.URL

/**
 * The trip screen (Route.Trip's host) on a ride of the stand-in that its driver control moves: the
 * phase header with the start PIN, share and cancel in their places, a stop to change, and the
 * finished ride opening its rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class, qualifiers = "w411dp-h1400dp")
class TripJobsTest {
    private val standIn = StandIn.start(0, -1)

    @After
    fun stop() = standIn.stop()

    private fun post(path: String, json: String) = (URL(standIn.url() + "/" + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); setRequestProperty("X-App-Origin", "client")
        outputStream.use { it.write(json.toByteArray()) }
        JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Books a ride for client c-28 from the stand-in's quote, as the detail screen does. */
    private fun book(): String {
        val place = """{"latitude":-12.0464,"longitude":-77.0428,"mainText":"Plaza"}"""
        val offer = post("v2/offer", """{"clientId":"c-28","serviceTypeId":1,"paymentTypeId":100,"origin":$place,
            "destinations":[{"latitude":-12.1211,"longitude":-77.0297,"mainText":"Parque Kennedy"}]}""")
        val ref = offer.getAsJsonArray("offers")[0].asJsonObject.get("referenceId").asString
        return post("v1/booking", """{"referenceId":"$ref","clientId":"c-28","immediate":true}""").get("serviceId").asString
    }

    /** The driver control moves the ride; its ride push makes the open trip ask for it again. */
    private fun driver(id: String, step: String) {
        standIn.rides.step(id, step, null)
        PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(id))
    }

    /** The ride as the program's own call reads it (its answer comes back on the main thread). */
    private fun ongoing(id: String): BeanOngoingResponse {
        var ride: BeanOngoingResponse? = null
        MainScope().launch { ride = FindDriverAPIAdapter().requestDriver("c-28", id) }
        idle { ride != null }
        return ride!!
    }

    private fun idle(millis: Long = 8000, until: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
    }

    private fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The Compose roots of every window (the screen and its modal sheets). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.flatMap { roots(it as View) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }
    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    private fun click(text: String, last: Boolean = false) {
        val all = nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        check(all.isNotEmpty()) { "no \"$text\" in ${texts()} " }
        var n: SemanticsNode? = if (last) all.last() else all.first()
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theTripShowsItsPhaseSharesCancelsAndOpensItsRatingWhenFinished() {
        ServiceLocator.databaseName = "trip-test.db"
        // The screens read the program's Application; its set-up (Firebase, push) plays no part here.
        ApplicationClass.instance = ApplicationClass()
        PreferencesManager.save("CLIENT_URL", standIn.url() + "/", "prefs_remote_config")
        val router = AppRouter()
        val locator = ComposeLocator().apply {
            lazyService(FindDriverAPI::class.java) { FindDriverAPIAdapter() }
            lazyService(TripAPI::class.java) { TripAPIAdapter() }
            lazyService(RateAPI::class.java) { RateAPIAdapter() }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val wear = WearViewModel(activity, locator, WearEngineUtil())
        activity.setContent {
            CompositionLocalProvider(LocalRouter provides router, LocalWearViewModel provides wear) {
                // As the router's renderer draws its top route.
                router.current()?.let { route ->
                    CompositionLocalProvider(LocalViewModelStoreOwner provides router.ownerFor(route)) { RouteContent(route, locator, router) }
                }
            }
        }
        // Two trips: the first is cancelled from its sheet, the second finishes and opens its rating.
        val first = book()
        standIn.rides.step(first, "accept", null)
        router.goTrip(ongoing(first))

        // J20: accepted (3): the phase header with the trip start PIN the server gives.
        val pin = standIn.rides.get(first).extra["tripStartCode"] as String
        idle { "PIN DE INICIO DE VIAJE $pin" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Tu viaje iniciará pronto", "PIN DE INICIO DE VIAJE $pin", "Compartir")))
        // J20: its arrival time, the route's remaining time (the driver's way to the pickup) from now.
        val eta = texts().single { it.startsWith("Hora aproximada de llegada ") }.substringAfterLast("llegada ").uppercase()
        val due = LocalTime.now().plusSeconds(ongoing(first).route!!.durationInSeconds!!.toLong())
        val off = Math.floorMod(LocalTime.parse(eta, DateTimeFormatter.ofPattern("h:mm a", Locale.US)).toSecondOfDay() - due.toSecondOfDay(), 86400)
        assertTrue("$eta, due $due", off < 90 || off > 86400 - 90)
        // J25: the stop can change: "Cambiar" opens the search for its new point.
        click("Cambiar")
        assertEquals(AppRouter.Route.Search(SearchMode.UpdateDestination(first, "$first-1")), router.current())
        router.pop()
        // J21, J22, J24: call the driver, write to them, add a stop.
        click("Realizar llamada")
        val phone = standIn.rides.get(first).driver.get("phone").asString
        assertEquals("tel:$phone", shadowOf(activity).nextStartedActivity.dataString)
        click("Enviar mensaje")
        assertEquals(first, (router.current() as AppRouter.Route.Chat).service.id)
        router.pop()
        click("Añadir destino adicional")
        assertEquals(AppRouter.Route.Search(SearchMode.AddDestination(first)), router.current())
        router.pop()

        // J26: started (6): "Ver detalles" shares the trip's page; "Cancelar viaje" asks for a reason.
        driver(first, "start")
        idle { "Rumbo al punto de destino" in texts() }
        click("Ver detalles")
        idle { texts().any { it.startsWith("http") } }
        click("Cancelar viaje")
        // The sheet offers the server's reasons, the first one chosen.
        idle { "Confirmar" in texts() && "Carlos ya va en camino (ABC-123)." in texts() }
        click("Confirmar")
        idle { router.current() == null }
        assertEquals("cancelled", standIn.rides.get(first).state)
        assertEquals("El conductor demora mucho", standIn.rides.get(first).extra["cancelReason"])

        // J27/J28: the second trip ends (8, to rate): its rating opens, once.
        val second = book()
        standIn.rides.step(second, "accept", null)
        router.goTrip(ongoing(second))
        idle { "Tu viaje iniciará pronto" in texts() }
        driver(second, "start")
        driver(second, "finish")
        idle { router.current() is AppRouter.Route.Rate }
        // A later notice of the finished trip opens no second rating.
        PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(second))
        idle(1000) { false }
        assertEquals(listOf(AppRouter.Route.Trip::class, AppRouter.Route.Rate::class), router.routeStack.map { it::class })
        assertEquals(second, (router.current() as AppRouter.Route.Rate).serviceId)
    }
}
