package com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces

import com.belrofen.taxi.apocalypse.activity.payment.payment.view.flow.PaymentFlow
import nexus.client.logic.model.bean.common.BeanPaymentType

/**
 * For MENU and ONGOING callers can keep the empty default; only the OFFER flow reads the payments.
 */
interface PaymentPresenter {
    /**
     * Loads the payment flow based on the provided flow type and payment list.
     *
     * @param flow The type of flow for the payment process, such as MENU or ONGOING.
     * @param payments The payment types to work with; empty by default.
     */
    fun loadPaymentFlow(flow: PaymentFlow, payments: MutableList<BeanPaymentType> = mutableListOf())
}
