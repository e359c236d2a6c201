/*
 * Starts the detail screen's navigation, chosen by kind. Kind 0 opens route review, 1 opens
 * payments, 2 shows the coupon chooser, and any other kind opens the campaign screen. Each branch
 * hands the router a callback tied to the view model, so the result of the opened screen flows
 * back to the detail view model.
 */
package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import java.util.UUID

class DetailRouteAction(
    val router: AppRouter,
    val viewModel: DetailViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val coordinator = viewModel.coordinator
                // Each call creates a new random UUID, so every route review gets its own
                // RequoteAndReturn behavior. The offer it returns goes to DetailViewModelActions
                // kind 7, which applies the offer response.
                val uuid = UUID.randomUUID()
                val behavior = ReviewBackBehavior.RequoteAndReturn(uuid)
                val onOffer = DetailViewModelActions(viewModel, 7)
                router.openRouteReview(coordinator, behavior, onOffer)
            }
            1 -> {
                val detail =
                    PaymentsMode.Detail(viewModel.offerResponse.value?.offerBasedOnPayment, viewModel.offerResponse.value?.paymentAvailable ?: emptyList())
                router.paymentsCallback = DetailComposables(viewModel, 5)
                router.navigate(AppRouter.Route.Payments(detail))
            }
            2 -> {
                val promo = viewModel.offerResponse.value?.offerBasedOnPromotionalCode

                router.showCoupon(CouponMode.Detail, promo, onPromoSelected = DetailViewModelActions(viewModel, 8))
            }
            else -> {
                // The kind-1 campaign handler is registered before navigating, so the
                // CampaignAction produced on the campaign screen reaches it.
                router.campaignCallback = DetailCampaignHandler(router, viewModel, 1)
                router.navigate(AppRouter.Route.Campaign)
            }
        }
    }
}
