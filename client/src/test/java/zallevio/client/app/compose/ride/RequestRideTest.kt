package zallevio.client.app.compose.ride

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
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
import zallevio.client.app.compose.screens.viewModelOf
import zallevio.client.app.signin.SignInRun
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany
import zallevio.client.logic.model.bean.common.BeanCoordinate

/** J11/J13: routes reviewed, a pickup entrance picked (v1/geo/places), quoted (v2/offer) and booked (v1/booking) now and for later. */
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
    }

    @Test
    fun reviewedRoutesAreQuotedAndBookedNowAndScheduled() {
        val ana = run.register("987654321", "ana@correo.pe", "clave123", "Ana")
        runBlocking(Dispatchers.IO) {
            ServiceLocator.userRepository.setClient(BeanClient(id = ana, firstName = "Ana", companies = listOf(BeanClientCompany(companyId = "1"))))
        }
        run.start()
        val router = AppRouter()
        router.openRouteReview(RouteReviewCoordinator(BeanCoordinate(-12.1318, -77.0307, "Larcomar"),
            listOf(BeanCoordinate(-12.0464, -77.0428, "Plaza San Martín")), true, emptyList()), ReviewBackBehavior.PopPrevious, null)
        val review = showRoute(router, locator)
        idleUntil { router.viewModelOf<RouteReviewViewModel>(router.current()!!)?.detailCallback != null }
        review.tap("Continuar")
        // J13: the origin is a place with entrances (v1/geo/places): its pickup entrance is chosen first.
        idleUntil { router.current() is AppRouter.Route.Place }
        closeRoute()
        showRoute(router, locator).tap("Confirmar punto de partida")
        val coordinator = router.reviewCoordinators.values.single()
        assertEquals(41, coordinator.booking.value.placePickUpEntranceId)
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()

        val detail = showRoute(router, locator)
        assertTrue(detail.labels().containsAll(listOf("Económico", "S/ 22.69", "Efectivo")))
        // J11: "Reservar" checks the active rides, quotes again and books the chosen offer; the driver search opens on it.
        detail.tap("Reservar")
        idleUntil { router.current() is AppRouter.Route.FindDriver }
        val now = run.standIn.rides.get((router.current() as AppRouter.Route.FindDriver).id)
        assertEquals(listOf(ana, true, 41), listOf(now.client, now.extra["immediate"], now.request["placePickUpEntranceId"].asInt))
        closeRoute()

        // A second ride, to the airport, scheduled: the active ride is the code's check before it books.
        router.popToRoot()
        router.openRouteReview(RouteReviewCoordinator(BeanCoordinate(-12.1211, -77.0297, "Parque Kennedy"),
            listOf(BeanCoordinate(-12.0219, -77.1143, "Aeropuerto")), true, emptyList()), ReviewBackBehavior.PopPrevious, null)
        val toAirport = showRoute(router, locator)
        idleUntil { router.reviewCoordinators.values.any { it.hasAirportDestination.value == true } }
        toAirport.tap("Continuar")
        idleUntil { "Solo un paso más" in toAirport.labels() }
        toAirport.tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        closeRoute()
        val later = showRoute(router, locator)
        later.tap("Fecha del viaje")
        later.tap("Programar mi viaje")
        later.tap("Confirmar")
        later.tap("Reservar")
        idleUntil { "Tienes servicios activos" in later.labels() }
        assertTrue(later.labels().contains("Actualmente tienes 1 inmediato(s) y 0 reserva(s)."))
        later.tap("Continuar solicitud inmediata")
        idleUntil { "Reserva creada" in later.labels() }
        val booked = run.standIn.rides.of("client", ana).first()
        assertEquals(false, booked.extra["immediate"])
        assertTrue(later.labels().contains(booked.extra["shortId"]))
    }
}
