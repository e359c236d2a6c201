/*
 * Maps a back or confirm tap onto either confirming in the view model or popping the router,
 * depending on kind and the current mode.
 */
package zallevio.client.app.compose.features.payments.view

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel

internal class PaymentsActionHandler(
    private val viewModel: PaymentsViewModel,
    private val router: AppRouter,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        // In Service mode kind 0 pops while other kinds confirm; in Detail mode both kinds
        // confirm, and in Menu mode both pop.
        when (kind) {
            0 -> {
                if (this.viewModel.mode is PaymentsMode.Detail) {
                    this.viewModel.tapConfirm()
                } else {
                    this.router.pop()
                }
            }
            else -> {
                if (this.viewModel.mode == PaymentsMode.Menu) {
                    this.router.pop()
                } else {
                    this.viewModel.tapConfirm()
                }
            }
        }
    }
}
