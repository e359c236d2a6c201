/*
 * Tests how AppRouter hands results back to the screen that opened another. One test counts
 * openAddCard's callback across pops. The other sends campaign buttons through routeAction twice.
 * With no campaignHandler set, each button pushes a screen. With one set, each button becomes a
 * CampaignAction passed to the handler, and the stack stays on Campaign.
 */
package zallevio.client.app.compose.compositionroot

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.logic.model.bean.campaign.BeanCampaign
import zallevio.client.logic.model.bean.campaign.BeanCampaignButton
import zallevio.client.logic.model.bean.campaign.BeanCampaignPromotion
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse

/** The router's steps back to the screen that opened another: the added card, the campaigns' buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AppRouterTest {

    @Test
    fun theCardScreenReportsBackOnceWhenItCloses() {
        val router = AppRouter()
        router.push(AppRouter.Route.Trips)
        var added = 0

        router.openAddCard(BeanTokenizeResponse()) { added++ }
        assertEquals(0, added)
        router.pop()
        // After two pops the count is 1, so the callback runs once rather than once per pop.
        router.pop()

        assertEquals(1, added)
    }

    /** The campaigns' buttons: "Aplicar" adds the campaign's code, a card button adds a card, back closes. */
    @Test
    fun aCampaignButtonAddsItsCodeOrACardToWhoeverOpenedTheCampaigns() {
        val router = AppRouter()
        router.push(AppRouter.Route.Campaign)
        // The promotion's code "VERANO" and the APPLY_CODE button type decide what PromoAdd does;
        // the card campaign has no promotion.
        val apply = BeanCampaign(1, "Verano", null, null, BeanCampaignPromotion("VERANO", false, true), BeanCampaignButton("APPLY_CODE", "Aplicar", null))
        val card = BeanCampaign(2, "Tarjeta", null, null, null, BeanCampaignButton("ADD_PAYMENT_CARD", "Agregar tarjeta", null))

        router.routeAction(RouterAction.PromoAdd(apply))
        // With no handler, the code goes into a Coupon route in Menu mode, and Back returns to
        // Campaign before the card button is tried.
        assertEquals(AppRouter.Route.Coupon(CouponMode.Menu, null, "VERANO"), router.current())
        router.routeAction(RouterAction.Back)
        router.routeAction(RouterAction.PromoAdd(card))
        assertEquals(AppRouter.Route.Payments(PaymentsMode.Menu), router.current())
        router.routeAction(RouterAction.Back)
        assertEquals(AppRouter.Route.Campaign, router.current())

        val asked = mutableListOf<AppRouter.CampaignAction>()
        // Once a handler is set, it receives the actions in order instead of routes being pushed.
        router.campaignHandler = { asked += it }
        router.routeAction(RouterAction.PromoAdd(apply))
        router.routeAction(RouterAction.PromoAdd(card))
        assertEquals(listOf(AppRouter.CampaignAction.ApplyCode("VERANO"), AppRouter.CampaignAction.AddCard), asked)
        assertEquals(AppRouter.Route.Campaign, router.current())
    }
}
