package com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces

import nexus.client.logic.model.bean.common.BeanPaymentType

/**
 * The presenter only ever calls setRefreshing(true) before a fetch, so clearing it is left to
 * whatever handles the response.
 */
interface PaymentView {
    /**
     * Sets the enabled state of the payments feature.
     *
     * @param isEnabled A boolean flag indicating whether the payments feature should be enabled or disabled.
     */
    fun setPaymentsEnabled(isEnabled: Boolean)

    /**
     * Sets whether the payment list is in a refreshing state.
     *
     * @param isRefreshing A boolean flag indicating whether the payment list is currently being refreshed.
     */
    fun setRefreshing(isRefreshing: Boolean)

    /**
     * Displays a list of payment methods to the user.
     *
     * @param payments the list of [BeanPaymentType] to be displayed.
     */
    fun showPayments(payments: List<BeanPaymentType>)
}
