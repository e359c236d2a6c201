/*
 * Picks what to load for each payment flow and updates the view while requests run.
 * loadPaymentsForFlow asks the interactor for payments in MENU or for ongoing-payment availability
 * in ONGOING. In OFFER it filters a list the caller supplies and sends no request unless that list
 * holds the card type. The interactor is created on first use and receives this presenter and the
 * connection.
 */
package zallevio.client.app.activity.payment.payment.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.payment.payment.interactor.PaymentInteractor
import zallevio.client.app.activity.payment.payment.interfaces.PaymentPresenter
import zallevio.client.app.activity.payment.payment.interfaces.PaymentView
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.common.BeanPaymentType

class PaymentPresenterImpl(context: Context, val view: PaymentView, connection : IConnection) : PaymentPresenter {

    val interactor: PaymentInteractor by lazy { PaymentInteractor(this, connection) }

    /**
     * Forwards the code, the id and the optional dynamic fields to the interactor unchanged, so a
     * null list is passed through as null.
     */
    suspend fun sendOngoingPayment(code: Int, id: String, dynamicFields: List<BeanBookingDynamicField>?) {
        interactor.subHttpOngoingPayment(code, id, dynamicFields)
    }
    /**
     * paymentType is read only by OFFER; the other flows turn the loader on and
     * start a request.
     */
    suspend fun loadPaymentsForFlow(flow: PaymentFlow, paymentType: ArrayList<BeanPaymentType>) {
        when(flow){
            PaymentFlow.MENU -> {
                view.setLoading(true)
                interactor.subHttpGetPayments()
            }
            PaymentFlow.OFFER -> filterPaymentTypes(paymentType)

            PaymentFlow.ONGOING -> {
                view.setLoading(true)
                interactor.subHttpOngoingPaymentAvailable()
            }
        }
    }



    suspend fun filterPaymentTypes(paymentTypes: ArrayList<BeanPaymentType>) {
        // 101 is the card payment type; cards are listed separately
        val existingCard = paymentTypes.indexOfFirst { it.id == 101 }

        if(existingCard != -1) {
            // This changes the caller's list in place and removes only the first match. For
            // example, ids [100, 101, 102] become [100, 102].
            paymentTypes.removeAt(existingCard)

            view.setCardsVisible(true)

            view.showPaymentTypes(paymentTypes)
            // The loader is turned on here because a request for cards starts next.
            view.setLoading(true)

            interactor.subHttpGetCards()


        }else{
            // With no card type, cards are hidden, the list is shown as given, and the empty state
            // is shown as well, with no request. An empty list also takes this path.
            view.setCardsVisible(false)
            view.showPaymentTypes(paymentTypes)
            view.showEmptyState()
        }


    }

}
