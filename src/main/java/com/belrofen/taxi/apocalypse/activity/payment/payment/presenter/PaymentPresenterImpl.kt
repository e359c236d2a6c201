package com.belrofen.taxi.apocalypse.activity.payment.payment.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.payment.payment.interactor.PaymentInteractor
import com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces.PaymentPresenter
import com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces.PaymentView
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.flow.PaymentFlow
import nexus.client.logic.model.bean.common.BeanPaymentType
import pe.com.dorravio.connection.IConnection

class PaymentPresenterImpl(
    private val context: Context,
    private val view: PaymentView,
    iConnection: IConnection
) : PaymentPresenter {
    /**
     * Built on first use, so this presenter is handed over only after its construction has
     * finished.
     */
    private val interactor: PaymentInteractor by lazy {
        PaymentInteractor(
            this,
            iConnection
        )
    }

    /**
     * Loads the payment flow based on the given flow type and payment bean list.
     *
     * @param flow The payment flow type (MENU, ONGOING, OFFER).
     * @param payments The bean payment list.
     */
    override fun loadPaymentFlow(flow: PaymentFlow, payments: MutableList<BeanPaymentType>) {
        // MENU and ONGOING ignore payments and fetch from the server; only OFFER works on the
        // given list.
        when (flow) {
            PaymentFlow.MENU -> {
                view.setRefreshing(true)
                fetchPayments()
            }

            // OFFER does not set refreshing up front; removeExcludedPayment sets it only when a
            // card fetch follows.
            PaymentFlow.OFFER -> removeExcludedPayment(payments)
            PaymentFlow.ONGOING -> {
                view.setRefreshing(true)
                fetchAvailableMethods()
            }
        }
    }

    /**
     * Deletes a card with the given ID.
     *
     * @param cardId The ID of the card to delete.
     */
    fun deleteCard(cardId: String?) {
        // A null card id is dropped here, so no delete request is sent at all.
        cardId?.let { interactor.deleteCard(it) }
    }

    /**
     * Fetches available cards for processing.
     */
    fun fetchCards() {
        interactor.fetchCards()
    }

    /**
     * Fetches available payments for processing.
     */
    fun fetchPayments() {
        interactor.fetchPayments()
    }

    /**
     * Submits a payment with the given ID, card ID, and dynamic fields.
     *
     * @param id The ID of the payment.
     * @param cardId The ID of the card to use for the transaction.
     * @param dynamicFields The dynamic fields for the payment transaction.
     */
    fun submitPayment(id: Int, cardId: String?, dynamicFields: List<*>?) {
        interactor.submitPayment(id, cardId, dynamicFields)
    }

    /**
     * Fetches the available payment methods for the current service.
     */
    fun fetchAvailableMethods() {
        interactor.fetchAvailableMethods()
    }

    /**
     * Removes the payment type with ID 101 from the payment list, if present, and updates the
     * payment view; when it was found, the cards are fetched as well.
     *
     * @param payments The mutable list of payment methods.
     */
    fun removeExcludedPayment(payments: MutableList<BeanPaymentType>) {
        // The list is changed in place, so the caller's list loses the entry too. Only the first
        // id 101 is removed: [7, 101, 101] becomes [7, 101].
        val index = payments.indexOfFirst { it.id == 101 }
        // With no id 101 entry, payments are shown but disabled, refreshing is left untouched and
        // no cards are fetched.
        if (index == -1) {
            view.setPaymentsEnabled(false)
            view.showPayments(payments)
            return
        }

        payments.removeAt(index)

        view.setPaymentsEnabled(true)
        // The shortened list is shown before the card fetch starts.
        view.showPayments(payments)
        view.setRefreshing(true)
        fetchCards()
    }
}
