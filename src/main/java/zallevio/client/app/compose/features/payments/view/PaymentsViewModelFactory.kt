/*
 * Provides the ViewModelProvider.Factory that PaymentsScreenHost passes to viewModel() to build
 * PaymentsViewModel.
 */
package zallevio.client.app.compose.features.payments.view

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel

class PaymentsViewModelFactory(
    private val mode: PaymentsMode,
    private val paymentsApiState: State<() -> PaymentsAPI>,
    private val routeReviewApiState: State<() -> RouteReviewAPI>,
    private val loyaltyApiState: State<() -> LoyaltyAPI>
) : ViewModelProvider.Factory {

    /**
     * Invokes each State's current provider at creation time. modelClass is ignored and the result
     * is cast to T unchecked, so this factory only fits requests for PaymentsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return PaymentsViewModel(
            paymentsApiState.value.invoke(),
            routeReviewApiState.value.invoke(),
            loyaltyApiState.value.invoke(),
            mode
        ) as T
    }
}
