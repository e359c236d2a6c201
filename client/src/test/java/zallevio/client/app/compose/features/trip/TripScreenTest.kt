package zallevio.client.app.compose.features.trip

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import standin.gms.ShadowGoogleMap
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.app.compose.features.rate.data.RateAPIAdapter
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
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
import zallevio.client.app.compose.features.chat.data.ChatAPIAdapter
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter
import zallevio.client.app.compose.features.home.data.HomeAPIAdapter
import zallevio.client.app.compose.features.search.data.SearchAPIAdapter
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter
import zallevio.client.app.compose.features.payments.data.PaymentsAPIAdapter
import zallevio.client.app.compose.features.routereview.data.RouteReviewAPIAdapter
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.trip.data.TripAPIAdapter
import zallevio.client.app.compose.features.trips.data.TripsAPIAdapter
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import zallevio.client.app.compose.sharedui.wear.WearEventListener
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import java.net.HttpURLConnection
import java.net.URL

/**
 * The trip screen (Route.Trip's host) on a ride of the stand-in that its driver control moves: the
 * phase header with the start PIN, the trip's page shared, its chat (and a watch's line), share and
 * cancel in their places, a stop changed and one added through the place search, and the finished
 * ride opening its rating, which is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class, qualifiers = "w411dp-h1400dp")
class TripScreenTest {
    private val standIn = StandIn.start(0, -1)

    @After
    fun stop() {
        standIn.stop()
        // The signed-in client is stored in the program's database, which outlives this test.
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.delete() }
    }

    private fun post(path: String, json: String) = (URL(standIn.url() + "/" + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); setRequestProperty("X-App-Origin", "client")
        outputStream.use { it.write(json.toByteArray()) }
        JsonParser.parseString(inputStream.bufferedReader().readText()).asJsonObject
    }

    private var client = ""

    /** Books a ride for the signed-in client from the stand-in's quote, as the detail screen does. */
    private fun book(): String {
        val place = """{"latitude":-12.0464,"longitude":-77.0428,"mainText":"Plaza"}"""
        val offer = post("v2/offer", """{"clientId":"$client","serviceTypeId":1,"paymentTypeId":100,"origin":$place,
            "destinations":[{"latitude":-12.1211,"longitude":-77.0297,"mainText":"Parque Kennedy"}]}""")
        val ref = offer.getAsJsonArray("offers")[0].asJsonObject.get("referenceId").asString
        return post("v1/booking", """{"referenceId":"$ref","clientId":"$client","immediate":true}""").get("serviceId").asString
    }

    /** The driver control moves the ride; its ride push makes the open trip ask for it again. */
    private fun driver(id: String, step: String) {
        standIn.rides.step(id, step, null)
        PushHub.pushEvents.tryEmit(PushEvent.RideUpdated(id))
    }

    /** The ride as the program's own call reads it (its answer comes back on the main thread). */
    private fun ongoing(id: String): BeanOngoingResponse {
        var ride: BeanOngoingResponse? = null
        MainScope().launch { ride = FindDriverAPIAdapter().requestDriver(client, id) }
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
        // Each root is measured first, as a drawn frame would (Robolectric draws none): a lazy list composes its items then.
        return views.flatMap { roots(it as View) }.onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }
    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    private fun labels(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    private fun click(text: String, last: Boolean = false) {
        val all = nodes().filter { n -> text in labels(n) }
        check(all.isNotEmpty()) { "no \"$text\" in ${texts()} " }
        var n: SemanticsNode? = if (last) all.last() else all.first()
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
    /** Types [text] in the screen's text field, as the keyboard does. */
    private fun write(text: String) =
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    /** Taps the chat's send arrow. */
    private fun send() = click("Enviar")

    /**
     * In the open place search: [name] typed once the field has its focus (as the keyboard types), its row
     * (v1/geo/autocomplete) picked, the map at [at] (v1/geo/coding/referenceid) confirmed and the sheet's "Confirmar".
     */
    private fun pick(name: String, at: LatLng) {
        idle { nodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true } }
        write(name.substringBefore(" "))
        idle { texts().any { name in it } }
        click(texts().first { name in it })
        idle { ShadowGoogleMap.maps().lastOrNull()?.cameraPosition?.target == at }
        idle(300) { false }
        click("Confirmar")
        idle { texts().count { it == "Confirmar" } == 2 }
        click("Confirmar", last = true)
    }

    @Test
    fun theTripShowsItsPhaseSharesCancelsAndOpensItsRatingWhenFinished() {
        ServiceLocator.databaseName = "trip-test.db"
        // The screens read the program's Application; its set-up (Firebase, push) plays no part here.
        ApplicationClass.instance = ApplicationClass()
        PreferencesManager.save("CLIENT_URL", standIn.url() + "/", "prefs_remote_config")
        // The chat's broker, as the splash stores it from Remote Config (none answers here).
        PreferencesManager.save("MQTT_IP", "127.0.0.1", "prefs_remote_config")
        // The program's failed calls report to Crashlytics, as ApplicationClass starts Firebase.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // A client of the stand-in's company, stored as signed in (as the login stores it): the search asks for its places.
        client = post("v1/client/login/register", """{"cellPhone":"987650028","email":"lucia@correo.pe","firstName":"Lucía",
            "password":"clave123"}""").get("id").asString
        runBlocking(Dispatchers.IO) {
            // A client that an earlier test of this JVM left stored would be read first ('Mis viajes' asked for its trips).
            ServiceLocator.userRepository.delete()
            ServiceLocator.userRepository.setClient(BeanClient(id = client, firstName = "Lucía", companies = listOf(BeanClientCompany(companyId = "1"))))
        }
        idle { ServiceLocator.userRepository.currentSession()?.company != null }
        val router = AppRouter()
        val locator = ComposeLocator().apply {
            lazyService(HomeAPI::class.java) { HomeAPIAdapter() }
            lazyService(SearchAPI::class.java) { SearchAPIAdapter() }
            lazyService(FindDriverAPI::class.java) { FindDriverAPIAdapter() }
            lazyService(TripAPI::class.java) { TripAPIAdapter() }
            lazyService(RateAPI::class.java) { RateAPIAdapter() }
            lazyService(ChatAPI::class.java) { ChatAPIAdapter() }
            lazyService(PaymentsAPI::class.java) { PaymentsAPIAdapter() }
            lazyService(RouteReviewAPI::class.java) { RouteReviewAPIAdapter() }
            lazyService(LoyaltyAPI::class.java) { LoyaltyAPIAdapter() }
            lazyService(TripsAPI::class.java) { TripsAPIAdapter() }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val wear = WearViewModel(activity, locator, WearEngineUtil())
        // The place search reads where the device is; the program's Application sets its location manager up.
        SystemLocationManager.init(activity)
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

        // Accepted (3): the phase header with the trip start PIN the server gives.
        val pin = standIn.rides.get(first).extra["tripStartCode"] as String
        idle { "PIN DE INICIO DE VIAJE $pin" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Tu viaje iniciará pronto", "PIN DE INICIO DE VIAJE $pin", "Compartir")))
        // Its arrival time, the route's remaining time (the driver's way to the pickup) from now.
        val eta = texts().single { it.startsWith("Hora aproximada de llegada ") }.substringAfterLast("llegada ").uppercase()
        val due = LocalTime.now().plusSeconds(ongoing(first).route!!.durationInSeconds!!.toLong())
        val off = Math.floorMod(LocalTime.parse(eta, DateTimeFormatter.ofPattern("h:mm a", Locale.US)).toSecondOfDay() - due.toSecondOfDay(), 86400)
        assertTrue("$eta, due $due", off < 90 || off > 86400 - 90)
        // "Compartir" asks for the trip's page (v1/ongoing/{id}/shared): its message and link show, "Copiar" copies the link.
        click("Compartir")
        val page = standIn.url() + "/history/completed/preview?service_id=$first"
        idle { page in texts() }
        assertTrue(texts().toString(), "Sigue mi viaje ${standIn.rides.get(first).extra["shortId"]} hacia Parque Kennedy" in texts())
        click("Copiar")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        idle { clipboard.primaryClip != null }
        assertEquals(page, clipboard.primaryClip!!.getItemAt(0).text.toString())
        click("Cerrar")
        idle { page !in texts() }
        // Back over the panel closes the panel; the trip stays.
        click("Compartir")
        idle { page in texts() }
        activity.onBackPressedDispatcher.onBackPressed()
        idle { page !in texts() }
        assertTrue(router.current() is AppRouter.Route.Trip)
        // The payment row opens the trip's methods (v1/ongoing/{id}/method/payment/availables); "Vale" confirmed is
        // sent (PATCH v1/ongoing/{id}/method/payment), the methods close and the trip shows it.
        click("Efectivo")
        idle { "Vale" in texts() }
        click("Vale")
        click("Confirmar")
        idle { router.current() is AppRouter.Route.Trip && "Vale" in texts() }
        assertEquals(2, standIn.rides.get(first).extra["payment"])
        // A change that the server refuses (a stop it does not have) closes only the sheet: the search stays open.
        router.openSearch(SearchMode.UpdateDestination(first, "$first-9"))
        pick("Larcomar", LatLng(-12.1318, -77.0307))
        idle { router.current() !is AppRouter.Route.Search || texts().count { it == "Confirmar" } == 1 }
        assertTrue(texts().toString(), router.current() is AppRouter.Route.Search && texts().count { it == "Confirmar" } == 1)
        router.pop()
        idle { "Cambiar" in texts() }
        // "Cambiar" on the stop opens the search for its new point: Larcomar is sent
        // (PATCH v1/ongoing/{id}/destinations/{stop}/drop_off), the screens close and the trip, opened again, shows it.
        click("Cambiar")
        assertEquals(AppRouter.Route.Search(SearchMode.UpdateDestination(first, "$first-1")), router.current())
        pick("Larcomar", LatLng(-12.1318, -77.0307))
        idle { router.current() == null }
        assertEquals(listOf(-12.1318), ongoing(first).destinations!!.map { it.latitude })
        // Back on the tabs, "Mis viajes" lists the trip under way (v1/history/assigned): its card opens it again.
        router.push(AppRouter.Route.Trips)
        idle { texts().any { it.startsWith("Malecón de la Reserva") } }
        click(texts().firstOrNull { it.startsWith("Malecón de la Reserva") } ?: error(texts().toString()))
        assertEquals(first, (router.current() as AppRouter.Route.Trip).serviceId)
        idle { "Mis viajes" !in texts() }
        // The stop shows the street under the pin (v1/geo/coding/coordinate).
        idle { "Malecón de la Reserva 610, Miraflores | Miraflores" in texts() }
        assertTrue(texts().toString(), "Parque Kennedy" !in texts().joinToString())
        // Call the driver, write to them, add a stop.
        click("Realizar llamada")
        val phone = standIn.rides.get(first).driver.get("phone").asString
        assertEquals("tel:$phone", shadowOf(activity).nextStartedActivity.dataString)
        click("Enviar mensaje")
        assertEquals(first, (router.current() as AppRouter.Route.Chat).service.id)
        // A blank message sends nothing; "Ya bajo" goes to the server (v1/ongoing/{id}/messages) and shows in the chat.
        idle { "Ingresa el mensaje" in texts() }
        write("   "); idle(300) { false }; send()
        write("Ya bajo"); idle(300) { false }; send()
        idle { "Ya bajo" in texts() }
        assertEquals(listOf("Ya bajo"), standIn.rides.get(first).messages.map { it["text"].asString })
        router.pop()
        // The Wear Engine stand-in finds no watch, so none is offered to pair and no trip update goes to one; a line
        // that a paired watch hands to the program's receiver goes into the trip's chat.
        idle { "Realizar llamada" in texts() }
        assertTrue(wear.devices.value.isEmpty())
        wear.wearEngineUtil.receiver.onReceiveMessage(Message.Builder().setPayload("""{"type":1,"message":"Voy saliendo"}""".toByteArray()).build())
        idle { standIn.rides.get(first).messages.size == 2 }
        assertEquals("Voy saliendo", standIn.rides.get(first).messages.last()["text"].asString)
        // "Añadir destino adicional" opens the search: Jockey Plaza is added (POST v1/ongoing/{id}/destinations) and
        // the trip, opened again, shows both stops.
        click("Añadir destino adicional")
        assertEquals(AppRouter.Route.Search(SearchMode.AddDestination(first)), router.current())
        pick("Jockey Plaza", LatLng(-12.0858, -76.9766))
        idle { router.current() == null }
        assertEquals(listOf(-12.1318, -12.0858), ongoing(first).destinations!!.map { it.latitude })
        router.goTrip(ongoing(first))
        idle { "Av. Javier Prado Este 4200, Santiago de Surco | Santiago de Surco" in texts() }
        assertTrue(texts().toString(), "Malecón de la Reserva 610, Miraflores | Miraflores" in texts())

        // Started (6): "Ver detalles" opens the trip's sheet whole (shares nothing); "Cancelar viaje" asks for a reason.
        driver(first, "start")
        idle { "Rumbo al punto de destino" in texts() }
        val top = { nodes().first { "Ver detalles" in labels(it) }.boundsInRoot.top }
        val peeking = top()
        click("Ver detalles")
        idle { top() < peeking }
        assertTrue("${top()} < $peeking: ${texts()}", top() < peeking && texts().none { it.startsWith("http") })
        click("Cancelar viaje")
        // The sheet offers the server's reasons, the first one chosen.
        idle { "Confirmar" in texts() && "Carlos ya va en camino (ABC-123)." in texts() }
        click("Confirmar")
        idle { router.current() == null }
        assertEquals("cancelled", standIn.rides.get(first).state)
        assertEquals("El conductor demora mucho", standIn.rides.get(first).extra["cancelReason"])

        // The second trip ends (8, to rate): its rating opens, once.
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

        // Two stars and "Conducción Brusca", a reason that asks for a comment: without one nothing is sent; with it
        // the rating goes to the server (v1/history/services/{id}/rate) and the trip's screens close.
        idle { "Auto Limpio" in texts() }
        click("2 estrellas")
        idle { "Conducción Brusca" in texts() }
        click("Conducción Brusca")
        idle(500) { false }
        click("Calificar viaje", last = true)
        idle(1000) { false }
        assertEquals(null, standIn.rides.get(second).extra["rating"])
        write("Frenaba de golpe")
        idle(300) { false }
        click("Calificar viaje", last = true)
        idle { router.current() == null }
        assertEquals(2.0, standIn.rides.get(second).extra["rating"])
        assertEquals("""[{"id":5,"observation":"Frenaba de golpe"}]""", standIn.rides.get(second).extra["rateOptions"].toString())
    }

    /** The watch paired last is paired again at the start when the bonded devices' answer comes after the view model. */
    @Test
    fun theLastWatchIsPairedAgainWhenTheDevicesComeLater() {
        ServiceLocator.databaseName = "trip-test.db"
        PreferencesManager.save("LAST_DEVICE", "Watch GT", "prefs_device")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val wear = WearViewModel(activity, ComposeLocator(), WearEngineUtil())
        // The stand-in finds no watch; the SDK's answer (a connected watch of that name) comes later.
        val watch = Device::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java)
            .apply { isAccessible = true }.newInstance("Watch GT", true)
        WearEventListener(wear.wearEngineUtil, 0).onSuccess(listOf(watch))
        assertEquals(watch, wear.wearEngineUtil.connectedDevice)
    }

    /** A second bonded-devices answer (a watch bonded since the first, e.g. once the permission is granted) reaches the device list's collectors. */
    @Test
    fun aSecondDeviceListReachesTheScreen() {
        ServiceLocator.databaseName = "trip-test.db"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val wear = WearViewModel(activity, ComposeLocator(), WearEngineUtil())
        val watch = { name: String -> Device::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java)
            .apply { isAccessible = true }.newInstance(name, true) }
        val shown = ArrayList<List<String>>()
        val collecting = MainScope().launch { wear.devices.collect { devices -> shown.add(devices.map { it.name }) } }
        shadowOf(Looper.getMainLooper()).idle()
        WearEventListener(wear.wearEngineUtil, 0).onSuccess(listOf(watch("Band 8")))
        shadowOf(Looper.getMainLooper()).idle()
        WearEventListener(wear.wearEngineUtil, 0).onSuccess(listOf(watch("Band 8"), watch("Watch Fit")))
        shadowOf(Looper.getMainLooper()).idle()
        collecting.cancel()
        assertEquals(listOf(listOf(), listOf("Band 8"), listOf("Band 8", "Watch Fit")), shown)
    }

    /** A rating the server refuses shows its reason; sent as it opens (five stars, no reason picked), it carries no reason. */
    @Test
    fun aRatingSentAsItOpensCarriesNoReasonAndARefusalIsShown() {
        ServiceLocator.databaseName = "trip-test.db"
        PreferencesManager.save("CLIENT_URL", standIn.url() + "/", "prefs_remote_config")
        // The program's failed calls report to Crashlytics, as ApplicationClass starts Firebase.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        client = post("v1/client/login/register", """{"cellPhone":"987650029","email":"rosa@correo.pe","firstName":"Rosa",
            "password":"clave123"}""").get("id").asString
        runBlocking(Dispatchers.IO) {
            ServiceLocator.userRepository.delete()
            ServiceLocator.userRepository.setClient(BeanClient(id = client, firstName = "Rosa", companies = listOf(BeanClientCompany(companyId = "1"))))
        }
        val id = book()
        standIn.rides.step(id, "accept", null)
        val rate = RateViewModel(FindDriverAPIAdapter(), RateAPIAdapter(), id, ongoing(id), 60.0)
        MainScope().launch { rate.loadRateOptionsIfNeeded() }
        idle { rate.visibleOptions.value.isNotEmpty() }
        // The ride is not finished yet: the server refuses the rating (409) and the screen says so.
        rate.sendRate()
        idle { rate.errorFlag.value }
        assertEquals("service $id is accepted", rate.errorMessage.value)
        rate.dismissError()
        standIn.rides.step(id, "start", null)
        standIn.rides.step(id, "finish", null)
        rate.sendRate()
        idle { standIn.rides.get(id).extra["rating"] != null }
        assertEquals(5.0, standIn.rides.get(id).extra["rating"])
        assertEquals("[]", standIn.rides.get(id).extra["rateOptions"].toString())
    }
}
