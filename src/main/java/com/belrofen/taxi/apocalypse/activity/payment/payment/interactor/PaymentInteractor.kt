package com.belrofen.taxi.apocalypse.activity.payment.payment.interactor

import com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces.PaymentPresenter
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.ongoing.HttpOngoingMethodPaymentsAvailable
import nexus.client.logic.net.http.ongoing.HttpOngoingPayment
import nexus.client.logic.net.http.payments.HttpDeleteCard
import nexus.client.logic.net.http.payments.HttpGetCards
import nexus.client.logic.net.http.payments.HttpGetPayments
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

/**
 * Every method reads the current client, company or service from NexusDao and the base URL from
 * ClientPreferences at call time, not at construction.
 */
class PaymentInteractor(
    private val presenter: PaymentPresenter,
    private val connection: IConnection
) {
    /**
     * Deletes a card associated with the current client and company.
     *
     * @param cardId The ID of the card to be deleted.
     */
    fun deleteCard(cardId: String?) {
        // A missing client, company or card id becomes an empty string, and the request is still
        // sent rather than skipped.
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        HttpDeleteCard(
            ClientPreferences.clientUrl ?: "",
            connection, ProcessHTTP.PaymentHTTP.PROCESS_DELETE_CARD
        )
            .execute(clientId, companyId, cardId ?: "")
    }

    /**
     * Fetches a list of payment cards for a client and company.
     */
    fun fetchCards() {
        // Same empty-string fallback as deleteCard; nothing here stops the request when ids are
        // missing.
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        HttpGetCards(
            ClientPreferences.clientUrl ?: "",
            connection, ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS
        )
            .execute(clientId, companyId)
    }

    /**
     * This function initiates an HTTP request to retrieve payments.
     */
    fun fetchPayments() {
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        HttpGetPayments(
            ClientPreferences.clientUrl
                ?: "", connection, ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS
        )
            .execute(clientId, companyId)
    }

    /**
     * Submits a payment request for the current service and client using the specified
     * payment ID, card ID, and dynamic fields.
     * @param id The ID of the payment.
     * @param cardId The ID of the card to be used for payment.
     * @param dynamicFields The dynamic fields required for the payment process.
     */
    fun submitPayment(id: Int, cardId: String?, dynamicFields: List<*>?) {
        // This request is keyed by service, not company, and execute takes serviceId before
        // clientId, unlike the card calls.
        val clientId = NexusDao.getClient()?.id ?: ""
        val serviceId = NexusDao.getService()?.id ?: ""
        // cardId may stay null here and dynamicFields are passed through unchecked.
        val request = BeanOngoingPaymentRequest().apply {
            this.id = id
            card_id = cardId
            @Suppress("UNCHECKED_CAST")
            this.dynamicFields = dynamicFields as List<BeanBookingDynamicField>?
        }
        HttpOngoingPayment(
            ClientPreferences.clientUrl
                ?: "", connection, ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_PAYMENT
        )
            .execute(serviceId, clientId, request)
    }

    /**
     * Fetches the available payment methods for the current service.
     */
    fun fetchAvailableMethods() {
        // Only the service id is sent; with no current service it goes out empty.
        val serviceId = NexusDao.getService()?.id ?: ""
        HttpOngoingMethodPaymentsAvailable(
            ClientPreferences.clientUrl
                ?: "", connection, ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE
        )
            .execute(serviceId)
    }
}
