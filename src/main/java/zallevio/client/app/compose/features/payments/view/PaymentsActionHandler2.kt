/*
 * Serves as a no-argument callback that runs one of three payment-screen actions chosen by kind,
 * and the secondary constructor fixes kind at 1. Kind 0, and any value other than 1, launch
 * suspend work in the given scope.
 */
package zallevio.client.app.compose.features.payments.view

import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PaymentsActionHandler2(
    private val scope: CoroutineScope,
    private val viewModel: PaymentsViewModel,
    private val kind: Int,
) : Function0<Unit> {
    constructor(viewModel: PaymentsViewModel, scope: CoroutineScope) : this(scope, viewModel, 1)

    override fun invoke() {
        when (kind) {
            0 -> this.scope.launch { paymentsScreenViewAction(viewModel) }
            1 -> {
                // Mode is read on every call, so kind 1 follows the mode at tap time: Service
                // launches work, while Detail and Menu just clear extraRequired without starting a
                // coroutine.
                val paymentMode = viewModel.mode
                val extraRequired = viewModel.extraRequired
                when (paymentMode) {
                    is PaymentsMode.Service -> this.scope.launch { paymentsScreenServiceAction(viewModel, paymentMode) }
                    is PaymentsMode.Detail -> { extraRequired.value = false }
                    PaymentsMode.Menu -> { extraRequired.value = false }
                }
            }
            else -> this.scope.launch { paymentsScreenHost(viewModel) }
        }
    }
}
