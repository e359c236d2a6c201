package zallevio.client.app.compose.ride

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.OfferRequestBuilder
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.campaign.data.CampaignAPIAdapter
import zallevio.client.app.compose.features.campaign.viewmodel.CampaignViewModel
import zallevio.client.app.compose.features.coupon.data.CouponAPIAdapter
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.detail.data.DetailAPIAdapter
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter
import zallevio.client.app.compose.features.payments.data.PaymentsAPIAdapter
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.app.compose.features.routereview.data.RouteReviewAPIAdapter
import zallevio.client.app.compose.screens.closeRoute
import zallevio.client.app.compose.screens.idleUntil
import zallevio.client.app.compose.screens.labels
import zallevio.client.app.compose.screens.showRoute
import zallevio.client.app.compose.screens.tap
import zallevio.client.app.compose.screens.viewModelOf
import zallevio.client.app.signin.SignInRun
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.offer.BeanOfferCampaignBanner
import zallevio.client.logic.model.bean.offer.BeanOfferCampaignBannerInformation
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/** J34, J36: the payment and the campaign's coupon chosen from a quote's detail go into its next quote. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DetailChoicesTest {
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
        lazyService(PaymentsAPI::class.java) { PaymentsAPIAdapter() }
        lazyService(LoyaltyAPI::class.java) { LoyaltyAPIAdapter() }
        lazyService(CampaignAPI::class.java) { CampaignAPIAdapter() }
        lazyService(CouponAPI::class.java) { CouponAPIAdapter() }
    }

    @Test
    fun thePaymentAndTheCampaignCouponChosenFromTheDetailAreQuoted() {
        val eva = run.startInCompany("987654322", "eva@correo.pe", "Eva")
        val coordinator = RouteReviewCoordinator(BeanCoordinate(-12.1211, -77.0297, "Parque Kennedy"),
            listOf(BeanCoordinate(-12.0464, -77.0428, "Plaza San Martín")), true, emptyList())
        var offer: BeanOfferResponse? = null
        MainScope().launch { offer = RouteReviewAPIAdapter().submitOffer(OfferRequestBuilder.buildRequest(eva, "1", null, coordinator)) }
        idleUntil { offer != null }
        // The quote as the review hands it over, with a campaign banner as the server may show one.
        offer!!.campaignBanner = BeanOfferCampaignBanner(BeanOfferCampaignBannerInformation("Campañas", true), null, "S/ 5", "#0055AA", true)
        val router = AppRouter()
        router.openOffer(offer!!, coordinator)
        val detail = router.current()!!
        showRoute(router, locator).tap("Campañas")
        val vm = router.viewModelOf<DetailViewModel>(detail)!!

        // J36: the banner opens the campaigns; one's code opens the coupons in the detail's mode.
        closeRoute()
        val campaignScreen = showRoute(router, locator)
        idleUntil { router.viewModelOf<CampaignViewModel>(AppRouter.Route.Campaign)?.campaigns?.value?.isNotEmpty() == true }
        campaignScreen.tap("Activar")
        val coupon = router.current() as AppRouter.Route.Coupon
        assertEquals(CouponMode.Detail, coupon.mode)
        closeRoute()
        val couponScreen = showRoute(router, locator)
        couponScreen.tap("Buscar")
        val coupons = router.viewModelOf<CouponViewModel>(coupon)!!
        idleUntil { coupons.promos.value.isNotEmpty() }
        // "Usar": the coupon goes into the quote, the coupons and the campaigns close.
        couponScreen.tap("Usar")
        assertEquals(listOf(detail), router.routeStack.toList())
        assertEquals(coupons.promos.value.single().id, coordinator.offerContextState.value.promoId)
        assertNull(router.campaignHandler)
        closeRoute()

        // J34: the payments open on the quote's methods; "Vale" confirmed is quoted again and shown.
        showRoute(router, locator).tap("Efectivo")
        closeRoute()
        val payments = router.current() as AppRouter.Route.Payments
        val paymentScreen = showRoute(router, locator)
        idleUntil { router.viewModelOf<PaymentsViewModel>(payments)?.paymentTypesState?.value?.isNotEmpty() == true }
        paymentScreen.tap("Vale")
        paymentScreen.tap("Confirmar")
        idleUntil { vm.offerList.value?.offerBasedOnPayment?.name == "Vale" }
        assertEquals(listOf(detail), router.routeStack.toList())
        assertEquals(2, coordinator.offerContextState.value.paymentTypeId)
        closeRoute()
        assertTrue(showRoute(router, locator).labels().contains("Vale"))
    }
}
