package zallevio.client.app.compose.account

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallevio.core.CoreApplication
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIn
import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.app.compose.features.profile.data.ProfileAPIAdapter
import zallevio.client.app.compose.features.coupon.data.CouponAPIAdapter
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter
import zallevio.client.app.compose.features.rate.data.RateAPIAdapter
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter
import zallevio.client.app.compose.features.loyalty.view.LoyaltyScreenHost
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel
import zallevio.client.app.compose.features.trips.data.TripsAPIAdapter
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import zallevio.client.app.map.compose.AppRootView
import zallevio.client.app.compose.screens.closeRoute
import zallevio.client.app.compose.screens.frames
import zallevio.client.app.compose.screens.idleUntil
import zallevio.client.app.compose.screens.labels
import zallevio.client.app.compose.screens.show
import zallevio.client.app.compose.screens.showRoute
import zallevio.client.app.compose.screens.tap
import zallevio.client.app.compose.screens.touch
import zallevio.client.app.compose.screens.type
import zallevio.client.app.compose.screens.viewModelOf
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany
import java.net.HttpURLConnection
import java.net.URL

/** The client's account screens (trips, coupons, loyalty, profile) against the stand-in, as ActMain's locator builds them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class AccountScreensTest {
    companion object {
        /** One server and one client for the class: the program's stored session outlives a test. */
        private lateinit var standIn: StandIn
        private var client = ""

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            standIn = StandIn.start(0, -1)
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() = standIn.stop()
    }

    private val locator = ComposeLocator().apply {
        register(CouponAPI::class.java, CouponAPIAdapter())
        register(LoyaltyAPI::class.java, LoyaltyAPIAdapter())
        register(ProfileAPI::class.java, ProfileAPIAdapter())
        register(TripsAPI::class.java, TripsAPIAdapter())
        register(WearEngineUtil::class.java, WearEngineUtil())
        register(FindDriverAPI::class.java, FindDriverAPIAdapter())
        register(RateAPI::class.java, RateAPIAdapter())
    }

    /** A client that signed up on the stand-in, signed in on this phone (company co-1, a registered device). */
    @Before
    fun signIn() {
        if (client.isEmpty()) {
            val signUp = URL(standIn.url() + "/v1/client/login/register").openConnection() as HttpURLConnection
            signUp.requestMethod = "POST"
            signUp.doOutput = true
            signUp.outputStream.use { it.write("""{"firstName":"Ana","email":"ana.cuenta@correo.pe","cellPhone":"987650001","password":"secreto1"}""".toByteArray()) }
            client = JsonParser.parseString(signUp.inputStream.reader().readText()).asJsonObject["id"].asString
        }
        ServiceLocator.databaseName = "account-screens.db"
        // Stored again also when the stored client lost its company (seen after the trips tab's test, whose cause is not yet known).
        if (ServiceLocator.userRepository.currentSession()?.let { it.client?.id == client && it.company != null } != true) runBlocking(Dispatchers.IO) {
            ServiceLocator.userRepository.setClient(BeanClient(id = client, firstName = "Ana", companies = listOf(BeanClientCompany(companyId = "co-1"))))
            ServiceLocator.deviceRepository.setDevice(BeanDeviceResponse(deviceId = "D1", token = "T1"))
        }
        idleUntil { ServiceLocator.userRepository.currentSession()?.let { it.client?.id == client && it.company != null && it.device != null } == true }
        assertEquals(client, ServiceLocator.userRepository.currentSession()?.client?.id)
        PreferencesManager.save("CLIENT_URL", standIn.url() + "/", "prefs_remote_config")
        // The program's failed calls report to Crashlytics, as ApplicationClass starts Firebase.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    }

    /** A call of the client program to the stand-in's API. */
    private fun post(path: String, body: String): JsonObject {
        val connection = URL(standIn.url() + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-App-Origin", "client")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** A ride booked on the stand-in from Parque Kennedy to [lat]; scheduled unless [immediate]. */
    private fun book(lat: Double, immediate: Boolean): String {
        val offer = post("v2/offer", """{"clientId":"$client","serviceTypeId":1,"paymentTypeId":1,
            "origin":{"latitude":-12.1211,"longitude":-77.0297},"destinations":[{"latitude":$lat,"longitude":-77.03}]}""")
        val reference = offer.getAsJsonArray("offers")[0].asJsonObject["referenceId"].asString
        return post("v1/booking", """{"referenceId":"$reference","clientId":"$client","immediate":$immediate,
            "dateTime":"2026-12-24T09:00:00-05:00"}""")["serviceId"].asString
    }

    @After
    fun stop() = closeRoute()

    /**
     * The trips tab (in the main screen's root, under its bottom bar) lists the trip to rate and both bookings;
     * a booking's card, touched and cancelled from its sheets, leaves the list and the server. The trip to rate's
     * card opens its rating.
     */
    @Test
    fun tripsListTheBookingsAndCancelOne() {
        val first = book(-12.113, false)
        val second = book(-12.14, false)
        val done = book(-12.15, true)
        standIn.rides.get(done).state = "finished"
        val router = AppRouter().apply { tabState.value = AppRouter.Tab.TRIPS }
        // The root's location watchers and the rating it opens read what the program's Application sets up.
        SystemLocationManager.init(ApplicationProvider.getApplicationContext())
        ApplicationClass.instance = ApplicationClass()
        val screen = show(router) { AppRootView(locator, router, AppSession(TripsAPIAdapter())) }
        val vm = screen.viewModelStore.keys().map { screen.viewModelStore[it] }.filterIsInstance<TripsViewModel>().single()
        idleUntil { vm.pendingTripsFlow.value.size == 2 && vm.tripsFlow.value.isNotEmpty() }
        assertEquals(setOf(first, second), vm.pendingTripsFlow.value.map { it.id }.toSet())
        assertEquals(listOf(done), vm.tripsFlow.value.map { it.id })
        val shown = screen.labels()
        assertTrue(shown.toString(), "POR CALIFICAR" in shown && "Av. Grau, Barranco" in shown)
        assertTrue(shown.toString(), "Malecón de la Reserva 610, Miraflores" in shown)
        // The bookings' date (ISO 8601 with its offset, as the card parses it) shows as day, month, year and time.
        assertTrue(shown.toString(), shown.any { it.matches(Regex("24 \\S+ 2026, 09:00")) })

        // The booking's card opens its sheet; its "Cancelar reserva" asks again, and the second sheet cancels.
        screen.tap("Malecón de la Reserva 610, Miraflores")
        idleUntil { "Detalle de la reserva" in screen.labels() }
        screen.touch("Cancelar reserva")
        assertEquals(2, screen.labels().count { it == "Cancelar reserva" })
        // The confirm sheet's button lies at the bottom of the screen, above the tab bar.
        screen.touch("Cancelar reserva")
        idleUntil { vm.pendingTripsFlow.value.size == 1 }
        assertEquals(listOf(first), vm.pendingTripsFlow.value.map { it.id })
        assertEquals("cancelled", standIn.rides.get(second).state)
        val left = screen.labels()
        assertTrue(left.toString(), "Av. Paseo de la República, Surquillo" in left && "POR CALIFICAR" in left)
        assertFalse(left.toString(), "Malecón de la Reserva 610, Miraflores" in left || "Cancelar reserva" in left)

        // The trip to rate's card (status 8) opens its rating, as router.goTrip sends it.
        screen.tap("Av. Grau, Barranco")
        val rate = router.current() as AppRouter.Route.Rate
        assertEquals(done, rate.serviceId)
        assertEquals(8, rate.ongoing.statusType?.id)
    }

    /** The profile route (RouterAction 22) saves the edited name, refuses a short new password and changes it. */
    @Test
    fun profileSavesTheNameAndChangesThePassword() {
        val router = AppRouter()
        RouterAction(router, 22).invoke()
        val route = router.current()!!
        showRoute(router, locator)
        val vm = router.viewModelOf<ProfileViewModel>(route)!!
        vm.openEditSheet()
        vm.firstNameState.value = "Ana María"
        vm.lastNameState.value = "Quispe"
        frames()
        vm.saveProfile()
        idleUntil { vm.successMessageFlow.value != null }
        assertEquals("Perfil actualizado", vm.successMessageFlow.value)

        vm.openPasswordSheet()
        vm.currentPasswordState.value = "secreto1"
        vm.newPasswordState.value = "abc12"
        frames()
        vm.changePassword()
        assertEquals("La nueva contraseña debe tener al menos 6 caracteres.", vm.errorMessageFlow.value)
        vm.newPasswordState.value = "nuevo123"
        frames()
        vm.changePassword()
        idleUntil { vm.successMessageFlow.value == "Contraseña cambiada" }
        val signedIn = post("v1/client/login/session/password", """{"clientId":"$client","deviceId":"D1","password":"nuevo123"}""")
        assertEquals("Ana María Quispe", signedIn["firstName"].asString + " " + signedIn["firstLastName"].asString)
        assertEquals("Ana María", ServiceLocator.userRepository.currentSession()?.client?.firstName)
    }

    /**
     * The coupons, as a promotion's tap opens them (PromoClickTest: AppNotificationsBridge, Menu mode, the
     * code filled in): "Buscar" redeems it (v1/profile/{c}/companies/{co}/promotional_codes); a second code typed
     * with spaces and in lower case is redeemed too; an empty one sends nothing. An unknown one: RequestRideTest.
     */
    @Test
    fun couponsRedeemTheTypedCodes() {
        val codes = standIn.seed.array("promotions").map { it.asJsonObject["code"].asString }
        val router = AppRouter()
        router.openCoupons(mode = CouponMode.Menu, lockCode = codes[0])
        val coupon = router.current()!!
        val screen = showRoute(router, locator)
        screen.tap("Buscar")
        val vm = router.viewModelOf<CouponViewModel>(coupon)!!
        idleUntil { vm.promos.value.isNotEmpty() }
        assertEquals(listOf(codes[0]), vm.promos.value.map { it.code })

        screen.type(" " + codes[1].lowercase() + " ")
        screen.tap("Buscar")
        idleUntil { vm.promos.value.size == 2 }
        assertEquals(codes.toSet(), vm.promos.value.map { it.code }.toSet())
        screen.type("   ")
        screen.tap("Buscar")
        assertFalse(vm.didFail.value)
        assertEquals(2, vm.promos.value.size)
    }

    /**
     * The loyalty tab shows the level, points and campaigns that the client's finished rides earn; "Reclamar"
     * opens the redeem sheet, whose S/ 1 (the campaign's 10 points) the server takes, and the redeem screen follows.
     */
    @Test
    fun loyaltyShowsTheLevelPointsAndCampaigns() {
        for (fare in listOf(60.0, 70.0)) standIn.rides.create("client", client, JsonObject(), 1, -12.1, -77.0, -12.2, -77.0)
            .apply { state = "finished"; this.fare = fare }
        val router = AppRouter()
        val screen = show(router) { LoyaltyScreenHost(api = { locator.resolve(LoyaltyAPI::class.java) }, urlLoyalty = "") }
        idleUntil { screen.viewModelStore.keys().isNotEmpty() }
        val vm = screen.viewModelStore.keys().map { screen.viewModelStore[it] }.filterIsInstance<LoyaltyViewModel>().single()
        idleUntil { vm.fansFlow.value != null }
        // One point a sol of the finished rides (the trips test may have finished one more): level Plata from 100, Oro from 300.
        val points = standIn.rides.of("client", client).filter { it.state == "finished" }.sumOf { it.fare }.toInt()
        assertEquals(300, vm.fansFlow.value!!.goal)
        idleUntil { "Viaje gratis" in screen.labels() }
        assertTrue(screen.labels().toString(), "Nivel plata" in screen.labels() && "$points ptos." in screen.labels())
        assertEquals(100, vm.campaignFlow.value?.campaigns?.single()?.currentProgress)
        assertTrue(ServiceLocator.userRepository.currentSession()?.client?.firstName in screen.labels())

        screen.tap("Reclamar")
        assertTrue(vm.rewardVisible.value && "Mi beneficio Satelifans" in screen.labels())
        // S/ 0 is refused by the server: its message is shown and the page answers again.
        screen.tap("Confirmar")
        idleUntil { "No tiene puntos suficientes" in screen.labels() }
        assertTrue(screen.labels().toString(), !vm.claimingFlow.value && "No tiene puntos suficientes" in screen.labels())
        screen.tap("Cerrar")
        // The sheet's plus adds S/ 1.
        screen.tap("Sumar")
        screen.tap("Confirmar")
        idleUntil { router.current() == AppRouter.Route.Campaign }
        assertEquals(AppRouter.Route.Campaign, router.current())
        vm.load()
        idleUntil { vm.fansFlow.value?.currentPoints == points - 10 }
        assertEquals(points - 10, vm.fansFlow.value?.currentPoints)
    }
}
