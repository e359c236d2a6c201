/*
 * Runs the payment screen's network calls: listing and deleting saved cards, listing payments,
 * paying an ongoing order, and asking which payment methods that order accepts. Each suspend
 * method moves to the IO dispatcher and reads the current ids from the ServiceLocator repositories
 * at call time. It then builds one HTTP helper from ClientPreferences.clientUrl, the shared
 * connection and a process code, and returns whatever that helper's execute gives back. Nothing is
 * kept between calls, so they can run in any order.
 */
package zallevio.client.app.activity.payment.payment.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.payment.payment.interfaces.PaymentPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.net.http.ongoing.HttpOngoingMethodPaymentsAvailable
import zallevio.client.logic.net.http.ongoing.HttpOngoingPayment
import zallevio.client.logic.net.http.payments.HttpDeleteCard
import zallevio.client.logic.net.http.payments.HttpGetCards
import zallevio.client.logic.net.http.payments.HttpGetPayments
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The connection passed in here is handed to every request helper this class builds.
 */
class PaymentInteractor(private val presenter: PaymentPresenter, private val connection: IConnection) {

    suspend fun subHttpGetCards() = coroutineScope {
        withContext(Dispatchers.IO) {
            // With no session, client or company, the id becomes an empty string and the request
            // is still sent.
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""
            val httpGetCards = HttpGetCards(
                ClientPreferences.clientUrl,
                connection,
                ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS
            )
            // The value of execute becomes the result of withContext, and so of this suspend call.
            httpGetCards.execute(clientId, companyId)
        }
    }

    suspend fun subHttpDeleteCard(cardID: String?) = coroutineScope {
        withContext(Dispatchers.IO) {
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""
            val httpDeleteCard = HttpDeleteCard(
                ClientPreferences.clientUrl,
                connection,
                ProcessHTTP.PaymentHTTP.PROCESS_DELETE_CARD
            )
            // A null cardID is sent as an empty string.
            httpDeleteCard.execute(clientId, companyId, cardID ?: "")
        }
    }

    suspend fun subHttpGetPayments() = coroutineScope {
        withContext(Dispatchers.IO) {
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""
            val httpGetPayments = HttpGetPayments(
                ClientPreferences.clientUrl, connection,
                ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS
            )
            httpGetPayments.execute(clientId, companyId)
        }
    }

    /**
     * dynamicFields may be null and is stored on the request unchanged.
     */
    suspend fun subHttpOngoingPayment(orderId: Int, cardId: String, dynamicFields: List<BeanBookingDynamicField>?) = coroutineScope {
        withContext(Dispatchers.IO) {
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
            // The service id comes from the current service, not the user session, and also falls
            // back to an empty string.
            val serviceId = ServiceLocator.serviceRepository.getCurrentService?.service?.id ?: ""
            val paymentObject = BeanOngoingPaymentRequest()
            paymentObject.id = orderId
            paymentObject.card_id = cardId
            paymentObject.dynamicFields = dynamicFields
            val httpMakePayment =
                HttpOngoingPayment(
                    ClientPreferences.clientUrl,
                    connection,
                    ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_PAYMENT
                )
            // The client id and service id go as separate arguments next to the request bean.
            httpMakePayment.execute(clientId, serviceId, paymentObject)
        }
    }

    suspend fun subHttpOngoingPaymentAvailable() = coroutineScope {
        withContext(Dispatchers.IO) {
            val serviceId = ServiceLocator.serviceRepository.getCurrentService?.service?.id ?: ""
            val httpOngoingPaymentAvailable = HttpOngoingMethodPaymentsAvailable(
                ClientPreferences.clientUrl,
                connection, ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE
            )
            // Only the service id is sent; no client or company id is read here.
            httpOngoingPaymentAvailable.execute(serviceId)
        }
    }

}
