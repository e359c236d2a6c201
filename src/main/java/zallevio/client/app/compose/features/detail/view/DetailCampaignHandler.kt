/*
 * Runs one of three jobs chosen by kind. Kind 0 runs when the detail screen's effect starts: it
 * tracks the screen view, marks the view model ready, reprices when the offer context asks for it,
 * and installs the view model's navigation and booking callbacks. Kind 1 handles a campaign action
 * from the router. Any other kind applies a promo chosen on the coupon screen. Before navigating,
 * kind 1 registers a follow-up callback on the router so the result of the next screen comes back
 * here.
 */
package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.tripsModeHandler
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.logic.model.bean.promo.BeanPromo

/** Callback wiring for the detail screen's DisposableEffect and its campaign and coupon results. */
class DetailCampaignHandler(
    val router: AppRouter,
    val viewModel: DetailViewModel,
    val kind: Int = 0,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(effectScope: Any?): Any? {
        // The argument's meaning depends on kind: it is ignored for 0, must be an
        // AppRouter.CampaignAction for 1, and must be a BeanPromo otherwise; a mismatched type
        // throws ClassCastException at the cast.
        return when (kind) {
            0 -> {
                ApplicationClass.trackScreenViewed("detail", "main", true)
                viewModel.isReady.value = true
                val coord = viewModel.coordinator
                // Repricing runs only when either flag in the current offer context is set, so
                // opening the screen with a settled offer sends no reprice.
                if (coord.offerContext.value.needsReprice ||
                    coord.offerContext.value.needsPromoRecheck
                ) {
                    viewModel.repriceIfNeeded()
                }

                viewModel.navigator = DetailRouteLambda(router, viewModel)
                viewModel.contentHost = tripsModeHandler(router)
                viewModel.sheetState = RouterAction(router, 12)

                viewModel.bookingCallback = DetailViewModelCallbacks(viewModel, 4)
                viewModel.reservationCallback = DetailViewModelCallbacks(viewModel, 5)

                // Result disposed when this screen leaves composition.
                DetailScreenHostOnDispose(viewModel)
            }
            1 -> {
                val action = effectScope as AppRouter.CampaignAction
                when (action) {
                    is AppRouter.CampaignAction.ApplyCode -> {
                        val promo = viewModel.offerResponse.value?.offerBasedOnPromotionalCode
                        val code = action.code

                        // A kind-2 copy of this handler becomes the coupon callback, so the promo
                        // picked on the coupon screen reaches the default branch below.
                        router.couponCallback =
                            DetailCampaignHandler(router, viewModel, 2)
                        router.navigate(AppRouter.Route.Coupon(CouponMode.Detail, promo, code))
                    }
                    AppRouter.CampaignAction.AddCard -> {
                        val mode = PaymentsMode.Detail(
                            currentSelection = viewModel.offerResponse.value?.offerBasedOnPayment,
                            paymentAvailable = viewModel.offerResponse.value?.paymentAvailable
                                ?: emptyList(),
                        )

                        router.paymentsCallback =
                            androidx.compose.foundation.contextmenu.c_2(17, router, viewModel)
                        router.navigate(AppRouter.Route.Payments(mode))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            else -> {
                val promo = effectScope as BeanPromo
                router.campaignCallback = null
                // The promo id is handed to the coordinator before repriceIfNeeded, so the reprice
                // works with the newly applied promo.
                viewModel.coordinator.applyPromo(promo.id)
                viewModel.repriceIfNeeded()
                router.dismissCampaign()
                Unit
            }
        }
    }
}
