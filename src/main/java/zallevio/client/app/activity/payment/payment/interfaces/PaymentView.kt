/*
 * Lists the screen actions the presenter uses to show payment types, loading, the empty state and
 * whether cards are visible.
 */
package zallevio.client.app.activity.payment.payment.interfaces

import zallevio.client.logic.model.bean.common.BeanPaymentType

interface PaymentView {
    fun showPaymentTypes(payments: ArrayList<BeanPaymentType>)
    fun        setLoading(isLoading : Boolean)
    fun    showEmptyState()
    fun         setCardsVisible(visible: Boolean)

}
