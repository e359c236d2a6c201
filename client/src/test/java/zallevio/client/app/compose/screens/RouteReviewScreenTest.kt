package zallevio.client.app.compose.screens

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCompanyResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.net.retrofit.ServerException

/**
 * J11: the review lists the route it was opened with, and "Continuar" quotes it and opens the offer's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RouteReviewScreenTest {
    private val sent = ArrayList<BeanOfferRequest>()

    @After
    fun close() = closeRoute()

    private val api = object : RouteReviewAPI {
        override suspend fun getRouteReview(token: String) = emptyList<BeanProfileCompanyResponse>()
        override suspend fun submitOffer(request: BeanOfferRequest): BeanOfferResponse {
            sent += request
            return BeanOfferResponse(offers = mutableListOf(BeanOffer(referenceId = "of-1")))
        }
        override suspend fun getRouteReviewDetail(token: String, offerId: String) = emptyList<BeanProfileDynamicFieldResponse>()
        override suspend fun getRouteEstimate(latitude: Double, longitude: Double): BeanGeoPlacesResponse = throw ServerException("sin lugar")
    }

    @Test
    fun listsTheRouteAndContinueOpensTheQuotedOffer() {
        signIn()
        val router = AppRouter()
        val coordinator = RouteReviewCoordinator(
            BeanCoordinate(-12.12, -77.03, "Parque Kennedy"), listOf(BeanCoordinate(-12.05, -77.03, "Plaza San Martín")), true, emptyList()
        )
        router.openRouteReview(coordinator, ReviewBackBehavior.PopPrevious, null)
        val screen = showRoute(router, ComposeLocator().apply { register(RouteReviewAPI::class.java, api) })
        assertTrue(screen.labels().containsAll(listOf("Parque Kennedy", "Plaza San Martín")))

        // The screen hands the quoted offer on through the callbacks its host sets once it runs.
        idleUntil { router.viewModelOf<RouteReviewViewModel>(router.current()!!)?.detailCallback != null }
        screen.tap("Continuar")
        idleUntil { router.current() is AppRouter.Route.Detail }
        val detail = router.detailFor((router.current() as AppRouter.Route.Detail).id)!!
        assertEquals("of-1", detail.first.offers!!.single().referenceId)
        assertSame(coordinator, detail.second)
        assertEquals("Plaza San Martín", sent.single().destinations!!.single().mainText)
    }
}
