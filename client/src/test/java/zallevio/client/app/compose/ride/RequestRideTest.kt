package zallevio.client.app.compose.ride

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.features.home.data.HomeAPIAdapter
import zallevio.client.app.compose.features.search.data.SearchAPIAdapter
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.detail.data.DetailAPIAdapter
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter
import zallevio.client.app.compose.features.routereview.data.RouteReviewAPIAdapter
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.compose.screens.closeRoute
import zallevio.client.app.compose.screens.idleUntil
import zallevio.client.app.compose.screens.labels
import zallevio.client.app.compose.screens.showRoute
import zallevio.client.app.compose.screens.tap
import zallevio.client.app.compose.screens.touch
import zallevio.client.app.compose.screens.type
import zallevio.client.app.compose.screens.frames
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.compose.SystemLocationManager
import org.robolectric.shadow.api.Shadow
import standin.gms.ShadowGoogleMap
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.logic.model.bean.airport.BeanFlight
import zallevio.client.logic.model.bean.booking.BeanBookingFlight
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import zallevio.client.app.compose.screens.viewModelOf
import zallevio.client.app.signin.SignInRun
import zallevio.client.logic.model.bean.common.BeanCoordinate
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.stores.OfferRequestBuilder
import zallevio.client.app.compose.features.campaign.data.CampaignAPIAdapter
import zallevio.client.app.compose.features.campaign.viewmodel.CampaignViewModel
import zallevio.client.app.compose.features.coupon.data.CouponAPIAdapter
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter
import zallevio.client.app.compose.features.payments.data.PaymentsAPIAdapter
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/** Routes reviewed, a pickup entrance picked (v1/geo/places), quoted (v2/offer), booked (v1/booking) and their driver searched; an airport ride for its flight and a parcel with its contact, searched in both search modes; the payment (a card refused by the gateway) and the campaign's coupon chosen from a quote's detail go into its next quote (an unknown code refused). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestRideTest {
    private val run = SignInRun()

    @After
    fun stop() {
        closeRoute()
        run.stop()
    }

    /** The main screen's locator, as ActMain fills it. */
    private val locator = ComposeLocator().apply {
        lazyService(RouteReviewAPI::class.java) { RouteReviewAPIAdapter() }
        lazyService(DetailAPI::class.java) { DetailAPIAdapter() }
        lazyService(FindDriverAPI::class.java) { FindDriverAPIAdapter() }
        lazyService(HomeAPI::class.java) { HomeAPIAdapter() }
        lazyService(SearchAPI::class.java) { SearchAPIAdapter() }
        lazyService(PaymentsAPI::class.java) { PaymentsAPIAdapter() }
        lazyService(LoyaltyAPI::class.java) { LoyaltyAPIAdapter() }
        lazyService(CampaignAPI::class.java) { CampaignAPIAdapter() }
        lazyService(CouponAPI::class.java) { CouponAPIAdapter() }
    }

    @Test
    fun reviewedRoutesAreQuotedAndBooked() {
        val ana = run.startInCompany("987654321", "ana@correo.pe", "Ana")
        val router = AppRouter()
        router.openRouteReview(RouteReviewCoordinator(BeanCoordinate(-12.1318, -77.0307, "Larcomar"),
            listOf(BeanCoordinate(-12.0464, -77.0428, "Plaza San Martín")), true, emptyList()), ReviewBackBehavior.PopPrevious, null)
        val review = showRoute(router, locator)
        idleUntil { router.viewModelOf<RouteReviewViewModel>(router.current()!!)?.detailCallback != null }
        review.tap("Continuar")
        // The origin is a place with entrances (v1/geo/places): its pickup entrance is chosen first.
        idleUntil { router.current() is AppRouter.Route.Place }
        closeRoute()
        showRoute(router, locator).tap("Confirmar punto de partida")
        val coordinator = router.reviewCoordinators.values.single()
        assertEquals(41, coordinator.booking.value.placePickUpEntranceId)
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()

        val detail = showRoute(router, locator)
        assertTrue(detail.labels().containsAll(listOf("Económico", "S/ 22.69", "Efectivo")))
        // "Reservar" checks the active rides, quotes again and books the chosen offer; the driver search opens on it.
        detail.tap("Reservar")
        idleUntil { router.current() is AppRouter.Route.FindDriver }
        val now = run.standIn.rides.get((router.current() as AppRouter.Route.FindDriver).id)
        assertEquals(listOf(ana, true, 41), listOf(now.client, now.extra["immediate"], now.request["placePickUpEntranceId"].asInt))
        closeRoute()

        // A second ride between other places, as the home's ride card opens it from where the device is:
        // "¿A dónde vas?" searches the destination (Search, Normal mode) and the review takes it.
        router.popToRoot()
        router.openRouteReview(RouteReviewCoordinator(BeanCoordinate(-12.1211, -77.0297, "Parque Kennedy"), emptyList(), true, emptyList()),
            ReviewBackBehavior.PopPrevious, null)
        val second = router.current()!!
        idleUntil { router.viewModelOf<RouteReviewViewModel>(second)?.routeCallback != null }
        showRoute(router, locator).tap("¿A dónde vas?")
        assertEquals(SearchMode.Normal(false, null), (router.current() as AppRouter.Route.Search).mode)
        closeRoute()
        val search = showRoute(router, locator)
        search.type("Jockey")
        // Each row shows its place's name and address (not the answer's bean as text).
        idleUntil { "Jockey Plaza, Av. Javier Prado Este 4200, Santiago de Surco" in search.labels() }
        search.tap("Jockey Plaza, Av. Javier Prado Este 4200, Santiago de Surco")
        val map = ShadowGoogleMap.maps().last()
        idleUntil { map.cameraPosition.target == LatLng(-12.0858, -76.9766) }
        frames()
        search.tap("Confirmar")
        idleUntil { router.current() == second }
        closeRoute()
        // The pickup changed from the review (its row opens the search on the map there): the pin moved and
        // confirmed goes back to the one review, which takes it.
        showRoute(router, locator).tap("Parque Kennedy")
        closeRoute()
        val pickup = showRoute(router, locator)
        val pin = ShadowGoogleMap.maps().last()
        idleUntil { pin.cameraPosition.target == LatLng(-12.1211, -77.0297) }
        frames()
        Shadow.extract<ShadowGoogleMap>(pin).drag(LatLng(-12.0894, -77.0525))
        idleUntil { "Av. Salaverry 2370, Jesús María" in pickup.labels() }
        pickup.tap("Confirmar")
        idleUntil { router.current() == second }
        assertEquals(listOf(second), router.routeStack.toList())
        closeRoute()
        showRoute(router, locator).tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()
        val again = showRoute(router, locator)
        again.tap("Reservar")
        idleUntil { "Tienes servicios activos" in again.labels() }
        assertTrue(again.labels().contains("Actualmente tienes 1 inmediato(s) y 0 reserva(s)."))
        again.tap("Continuar solicitud inmediata")
        idleUntil { router.current() is AppRouter.Route.FindDriver }
        val other = run.standIn.rides.get((router.current() as AppRouter.Route.FindDriver).id)
        assertEquals(listOf(-12.0894, -77.0525, -12.0858, -76.9766), other.points.toList())
    }

    /** The airport stop removed from a route of two (it was the first): "Continuar" quotes it without the airport's step. */
    @Test
    fun aRemovedAirportStopAsksNoAirportStep() {
        run.startInCompany("987654326", "ana6@correo.pe", "Ana")
        val router = AppRouter()
        router.openRouteReview(RouteReviewCoordinator(BeanCoordinate(-12.1211, -77.0297, "Parque Kennedy"),
            listOf(BeanCoordinate(-12.0219, -77.1143, "Aeropuerto"), BeanCoordinate(-12.0464, -77.0428, "Plaza San Martín")), true, emptyList()),
            ReviewBackBehavior.PopPrevious, null)
        val route = router.current()!!
        val review = showRoute(router, locator)
        val coordinator = router.reviewCoordinators.values.single()
        idleUntil { coordinator.hasAirportDestination.value == true }
        // The airport row's "Quitar".
        router.viewModelOf<RouteReviewViewModel>(route)!!.removeDestination(0)
        frames()
        review.tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        assertFalse("Solo un paso más" in review.labels())
        assertTrue(router.current() is AppRouter.Route.Detail)
    }

    /** A review opened without a pickup (the device's place unknown): its row "Elige el punto de recogida" opens the pickup's search. */
    @Test
    fun theReviewsEmptyPickupRowOpensThePickupSearch() {
        run.startInCompany("987654327", "ana7@correo.pe", "Ana")
        val router = AppRouter()
        router.openRouteReview(RouteReviewCoordinator(null, listOf(BeanCoordinate(-12.1318, -77.0307, "Larcomar")), true, emptyList()),
            ReviewBackBehavior.PopPrevious, null)
        val review = router.current()!!
        idleUntil { router.viewModelOf<RouteReviewViewModel>(review)?.responseCallback != null }
        showRoute(router, locator).tap("Elige el punto de recogida")
        assertEquals(SearchMode.Normal(true, null), (router.current() as AppRouter.Route.Search).mode)
    }

    /** A ride of [client] booked from the stand-in's quote, as the detail screen books it. */
    private fun book(client: String): String {
        val offer = run.call("v2/offer", """{"clientId":"$client","origin":{"latitude":-12.0464,"longitude":-77.0428},
            "destinations":[{"latitude":-12.1211,"longitude":-77.0297}]}""")
        val reference = Regex("\"referenceId\":\"(\\d+)\"").find(offer)!!.groupValues[1]
        val booking = run.call("v1/booking", """{"referenceId":"$reference","clientId":"$client","immediate":true}""")
        return Regex("\"serviceId\":\"(\\d+)\"").find(booking)!!.groupValues[1]
    }

    /** No driver, "Reintentar" searches again and the driver found opens the trip; "Cancelar" asks a reason and cancels. */
    @Test
    fun theDriverSearchRetriesAndCancels() {
        val ana = run.startInCompany("987654322", "ana2@correo.pe", "Ana")
        val router = AppRouter()
        val first = book(ana)
        router.push(AppRouter.Route.FindDriver(first))
        val search = showRoute(router, locator)
        run.await { "Buscando la unidad más cercana".takeIf { it in search.labels() } }
        run.standIn.rides.step(first, "cancel", null)
        run.await { "Reintentar".takeIf { it in search.labels() } }
        assertTrue(search.labels().contains("No encontramos conductor"))
        search.tap("Reintentar")
        run.await { run.standIn.rides.get(first).state.takeIf { it == "search" } }
        run.standIn.rides.step(first, "accept", null)
        run.await { router.current() as? AppRouter.Route.Trip }
        assertEquals(first, (router.current() as AppRouter.Route.Trip).serviceId)
        closeRoute()

        // While it searches, "Cancelar" asks the reason (v2/ongoing/{id}/cancel/reasons) and cancels on the server.
        router.popToRoot()
        val second = book(ana)
        router.push(AppRouter.Route.FindDriver(second))
        val cancel = showRoute(router, locator)
        cancel.tap("Cancelar")
        run.await { "Confirmar".takeIf { it in cancel.labels() } }
        cancel.tap("Confirmar")
        run.await { router.routeStack.isEmpty().takeIf { it } }
        assertEquals("cancelled", run.standIn.rides.get(second).state)
        closeRoute()

        // With no driver, "Cancelar" only leaves: the server closed the search already.
        val third = book(ana)
        router.push(AppRouter.Route.FindDriver(third))
        val none = showRoute(router, locator)
        run.standIn.rides.step(third, "cancel", null)
        run.await { "Reintentar".takeIf { it in none.labels() } }
        none.tap("Cancelar")
        assertTrue(router.routeStack.isEmpty())
    }

    /** A flight picked (Flight), the destination searched and moved on the map from the airport (Search, Airport mode), reviewed and booked for the flight's hour. */
    @Test
    fun anAirportRideIsBookedForItsFlight() {
        val ana = run.startInCompany("987654323", "ana3@correo.pe", "Ana")
        val router = AppRouter()
        // As the airline screen hands on tomorrow's LATAM flights (v1/airport/).
        val tomorrow = LocalDate.now(ZoneId.of("America/Lima")).plusDays(1)
        val flight = BeanFlight(aerolinea = "LATAM", codvuelo = "LA2050", nrovuelo = "2050", destino = "Cusco", tiporigen = "N",
            fechaprogramada = tomorrow.toString(), horaprogramada = "10:30")
        router.goToScanQR("Aeropuerto Internacional Jorge Chávez", "-12.0219,-77.1143", AirlineSection("LATAM", listOf(flight)),
            Date.from(tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant()))
        val flights = showRoute(router, locator)
        flights.tap("LA2050")
        flights.tap("Confirmar")
        assertEquals(SearchMode.Airport(BeanCoordinate(-12.0219, -77.1143, "Aeropuerto Internacional Jorge Chávez")), (router.current() as AppRouter.Route.Search).mode)
        closeRoute()

        // The destination is searched (v1/geo/autocomplete), placed on the map (v1/geo/coding/referenceid) and confirmed.
        val search = showRoute(router, locator)
        search.type("Jockey")
        idleUntil { search.labels().any { "Jockey Plaza" in it } }
        search.tap("Jockey Plaza", partial = true)
        val map = ShadowGoogleMap.maps().last()
        idleUntil { map.cameraPosition.target == LatLng(-12.0858, -76.9766) }
        frames()
        // The pin is moved on the map: the point under it is the destination, named by its street (v1/geo/coding/coordinate).
        Shadow.extract<ShadowGoogleMap>(map).drag(LatLng(-12.0894, -77.0525))
        idleUntil { "Av. Salaverry 2370, Jesús María" in search.labels() }
        search.tap("Confirmar")
        idleUntil { router.current() is AppRouter.Route.Review }
        val coordinator = router.reviewCoordinators.values.single()
        assertEquals(BeanBookingFlight("LATAM", "2050", "Cusco", "N"), coordinator.booking.value.flight)
        // The ride is scheduled for the flight's hour at the airport (Lima).
        assertEquals(tomorrow.atTime(10, 30).atZone(ZoneId.of("America/Lima")).toInstant(), coordinator.offerContextState.value.scheduledAt)
        assertEquals(listOf(-12.0894, -77.0525), coordinator.destinations().map { listOf(it.latitude, it.longitude) }.single())
        closeRoute()

        // The review: the airport's pickup entrance, then the airport's extra step, then the quote.
        showRoute(router, locator).tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Place }
        closeRoute()
        showRoute(router, locator).tap("Confirmar punto de partida")
        idleUntil { router.current() is AppRouter.Route.Review }
        closeRoute()
        val step = showRoute(router, locator)
        idleUntil { "Solo un paso más" in step.labels() }
        step.tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()
        val detail = showRoute(router, locator)
        detail.tap("Reservar")
        idleUntil { "Reserva creada" in detail.labels() }
        val booked = run.standIn.rides.of("client", ana).single()
        assertEquals(listOf(false, "2050"), listOf(booked.extra["immediate"], booked.request["flight"].asJsonObject["flightNumber"].asString))
        assertTrue(booked.extra["dateTime"].toString().startsWith(tomorrow.toString()))
        assertTrue(detail.labels().contains(booked.extra["shortId"]))
    }

    /** A parcel's contact is entered, its destination searched from where the device is (Search, Normal mode) and the ride booked with the contact. */
    @Test
    fun aParcelIsBookedWithItsContactToTheSearchedPlace() {
        val ana = run.startInCompany("987654324", "ana4@correo.pe", "Ana")
        // The device is at Parque Kennedy.
        SystemLocationManager.getInstance().onLocationChanged(Location("gps").apply { latitude = -12.1211; longitude = -77.0297 })
        val router = AppRouter()
        router.push(AppRouter.Route.Courier)
        val courier = showRoute(router, locator)
        courier.tap("Enviar un paquete")
        // The first sheet asks for a contact, the second lists them, the last one takes a new one.
        courier.tap("Agregar contacto")
        courier.tap("Agregar contacto")
        courier.type("Nombre", " Rosa Díaz ")
        courier.type("Celular", "987 654 321")
        courier.tap("Guardar")
        courier.tap("Rosa Díaz")
        courier.tap("Enviar un paquete")
        assertEquals(SearchMode.Normal(false, null), (router.current() as AppRouter.Route.Search).mode)
        closeRoute()

        // The parcel's destination is searched and confirmed; the review goes from the device's place to it.
        val search = showRoute(router, locator)
        search.type("Estadio")
        idleUntil { search.labels().any { "Estadio Nacional" in it } }
        search.tap("Estadio Nacional", partial = true)
        val map = ShadowGoogleMap.maps().last()
        idleUntil { map.cameraPosition.target == LatLng(-12.0671, -77.0337) }
        frames()
        search.tap("Confirmar")
        idleUntil { router.current() is AppRouter.Route.Review }
        val coordinator = router.reviewCoordinators.values.single()
        assertEquals("987654321", coordinator.booking.value.courierInfo?.cellphone)
        closeRoute()
        showRoute(router, locator).tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()
        showRoute(router, locator).tap("Reservar")
        idleUntil { router.current() is AppRouter.Route.FindDriver }
        val ride = run.standIn.rides.get((router.current() as AppRouter.Route.FindDriver).id)
        assertEquals(listOf(ana, "987654321"), listOf(ride.client, ride.request["courierInfo"].asJsonObject["cellphone"].asString))
        assertEquals(listOf(-12.1211, -77.0297, -12.0671, -77.0337), ride.points.toList())
    }

    /** "Cancelar" on the parcel's new contact, as a finger taps it, closes that sheet. */
    @Test
    fun theParcelsNewContactSheetClosesWithCancelar() {
        run.startInCompany("987654325", "ana5@correo.pe", "Ana")
        val router = AppRouter()
        router.push(AppRouter.Route.Courier)
        val courier = showRoute(router, locator)
        courier.tap("Enviar un paquete")
        courier.tap("Agregar contacto")
        courier.tap("Agregar contacto")
        assertTrue("Celular" in courier.labels())
        courier.touch("Cancelar")
        assertFalse("Celular" in courier.labels())
    }

    @Test
    fun thePaymentAndTheCampaignCouponChosenFromTheDetailAreQuoted() {
        val eva = run.startInCompany("987654322", "eva@correo.pe", "Eva")
        val coordinator = RouteReviewCoordinator(BeanCoordinate(-12.1211, -77.0297, "Parque Kennedy"),
            listOf(BeanCoordinate(-12.0464, -77.0428, "Plaza San Martín")), true, emptyList())
        var offer: BeanOfferResponse? = null
        MainScope().launch { offer = RouteReviewAPIAdapter().submitOffer(OfferRequestBuilder.buildRequest(eva, "1", null, coordinator)) }
        idleUntil { offer != null }
        // The quote as the review hands it over, with the banner of the server's first campaign.
        val router = AppRouter()
        router.openOffer(offer!!, coordinator)
        val detail = router.current()!!
        showRoute(router, locator).tap("10% en tu próximo viaje")
        val vm = router.viewModelOf<DetailViewModel>(detail)!!

        // The banner opens the campaigns; one's code opens the coupons in the detail's mode.
        closeRoute()
        val campaignScreen = showRoute(router, locator)
        idleUntil { router.viewModelOf<CampaignViewModel>(AppRouter.Route.Campaign)?.campaigns?.value?.size == 2 }
        campaignScreen.tap("Activar")
        val coupon = router.current() as AppRouter.Route.Coupon
        assertEquals(CouponMode.Detail, coupon.mode)
        closeRoute()
        val couponScreen = showRoute(router, locator)
        val coupons = router.viewModelOf<CouponViewModel>(coupon)!!
        // An unknown code is refused with the server's reason (promotional_codes, 4007) and nothing is added.
        couponScreen.type("NOEXISTE")
        couponScreen.tap("Buscar")
        idleUntil { "El código promocional no existe" in couponScreen.labels() }
        assertTrue(coupons.promos.value.isEmpty())
        couponScreen.tap("Cerrar")
        couponScreen.type(coupon.code!!)
        couponScreen.tap("Buscar")
        idleUntil { coupons.promos.value.isNotEmpty() }
        // "Usar": the coupon goes into the quote, the coupons and the campaigns close.
        couponScreen.tap("Usar")
        assertEquals(listOf(detail), router.routeStack.toList())
        assertEquals(coupons.promos.value.single().id, coordinator.offerContextState.value.promoId)
        assertNull(router.campaignHandler)
        closeRoute()

        // The payments open on the quote's methods; "Vale" confirmed is quoted again and shown.
        showRoute(router, locator).tap("Efectivo")
        closeRoute()
        val payments = router.current() as AppRouter.Route.Payments
        val paymentScreen = showRoute(router, locator)
        idleUntil { "Agregar tarjeta" in paymentScreen.labels() }
        assertTrue(paymentScreen.labels().containsAll(listOf("Efectivo", "Vale")))
        // The card type lists the client's cards (none) and "Agregar tarjeta", whose card form the gateway refuses.
        assertTrue(router.viewModelOf<PaymentsViewModel>(payments)!!.cardsState.value.isEmpty())
        paymentScreen.tap("Agregar tarjeta")
        idleUntil { "La pasarela de pago no acepta tarjetas" in paymentScreen.labels() }
        paymentScreen.tap("Aceptar")
        paymentScreen.tap("Vale")
        paymentScreen.tap("Confirmar")
        idleUntil { vm.offerList.value?.offerBasedOnPayment?.name == "Vale" }
        assertEquals(listOf(detail), router.routeStack.toList())
        assertEquals(2, coordinator.offerContextState.value.paymentTypeId)
        closeRoute()
        assertTrue(showRoute(router, locator).labels().contains("Vale"))
    }
}
