/*
 * Gives Java callers a static way to start loading payments for a flow.
 */
package zallevio.client.app.activity.payment.payment.interfaces

import zallevio.client.app.activity.payment.payment.presenter.PaymentPresenterImpl
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow

interface PaymentPresenter {

    companion object {
        @JvmStatic
        suspend fun loadPayments(impl : PaymentPresenterImpl, flow : PaymentFlow) {
            // Passes an empty list, so with OFFER no card type is found and the view shows an
            // empty list and its empty state.
            impl.loadPaymentsForFlow(flow,arrayListOf())
        }
    }
}
