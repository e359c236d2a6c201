/*
 * Drives PaymentsViewModel in Service mode for service "srv-7" with a fake PaymentsAPI. The
 * route-review and loyalty services are proxies that throw on any call. load fetches the payment
 * types, tapConfirm pays through payOngoing, and onSuccess counts finished payments, with the
 * looper idled after each step. The tests cover paying with a picked method, a refused wallet
 * payment, and a preselected method 106 whose extra fields come from a route-review call held back
 * by a deferred.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse

/** A running service is paid with the chosen method; a refused payment shows why and stays on the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class PaymentsViewModelTest {
    /** Offers cash (1), a wallet (5) and cards (101) for the service; refuses wallet payments. */
    private class FakePayments : PaymentsAPI {
        /**
         * Service id and payment type id of each accepted payment.
         */
        val paid = mutableListOf<Pair<String, Int?>>()
        override suspend fun tokenizeCard(token: String, transactionId: String, request: BeanTokenizeRequest): BeanTokenizeResponse = error("unused")
        override suspend fun payOngoing(token: String, id: String, request: BeanOngoingPaymentRequest): Any {
            // A wallet payment (id 5) is refused, and its message is expected as the screen's
            // error text.
            if (request.id == 5) throw IllegalStateException("Saldo insuficiente")
            paid += id to request.id
            return Unit
        }
        override suspend fun getPaymentMethods(token: String, reference: String): List<BeanPaymentType> = error("unused")
        /**
         * Three types come back: cash 1, wallet 5 and card 101.
         */
        override suspend fun getPaymentDetail(token: String): List<BeanPaymentType> =
            listOf(BeanPaymentType(id = 1, name = "Efectivo"), BeanPaymentType(id = 5, name = "Billetera"), BeanPaymentType(id = 101, name = "Tarjeta"))
        override suspend fun deletePaymentMethod(token: String, bookingId: String): List<BeanPaymentsCardResponse> = emptyList()
        override suspend fun updatePaymentMethod(token: String, transactionId: String, request: String): Any = Unit
    }

    /** The other two services of the screen, not reached on these paths. */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(api: PaymentsAPI, selected: BeanPaymentType?): PaymentsViewModel {
        ServiceLocator.databaseName = "payments-test.db"
        // Service mode takes the service id and an optional preselected payment type.
        return PaymentsViewModel(api, unused<RouteReviewAPI>(), unused<LoyaltyAPI>(), PaymentsMode.Service("srv-7", selected))
    }

    @Test
    fun theServiceIsPaidWithTheMethodPickedAndTheCardTypeIsListedApart() {
        val api = FakePayments()
        var done = 0
        val vm = screen(api, null)
        vm.onSuccess = { done++ }
        vm.load(); idle()
        // Card type 101 is left out of the filtered list but reported through hasCardTypeState, so
        // the screen lists it apart.
        assertEquals(listOf(1, 5), vm.filteredTypes.value.map { it.id })
        assertTrue(vm.hasCardTypeState.value)
        // The method is picked by its id as text.
        vm.onSelectMethod("1")

        vm.tapConfirm(); idle()
        assertEquals(listOf("srv-7" to 1), api.paid)
        assertEquals(1, done)
    }

    @Test
    fun aRefusedPaymentShowsTheReasonAndDoesNotLeave() {
        val api = FakePayments()
        var done = 0
        // Method 5 is preselected, so confirming without a pick pays with the refused wallet.
        val vm = screen(api, BeanPaymentType(id = 5))
        vm.onSuccess = { done++ }
        vm.load(); idle()

        vm.tapConfirm(); idle()
        assertTrue(api.paid.isEmpty())
        assertEquals(0, done)
        assertTrue(vm.hasErrorState.value)
        assertEquals("Saldo insuficiente", vm.errorMessageState.value)
    }

    @Test
    fun aMethodThatNeedsExtraFieldsAsksForThemBeforePaying() {
        val api = FakePayments()
        // Method 106 of this company asks for a cost centre; the list arrives after a while.
        val fields = CompletableDeferred<List<BeanProfileDynamicFieldResponse>>()
        // Delegation with "by" forwards every other member to the throwing proxy; only
        // getRouteReviewDetail is overridden, to wait for the field list.
        val review = object : RouteReviewAPI by unused<RouteReviewAPI>() {
            override suspend fun getRouteReviewDetail(token: String, offerId: String) = fields.await()
        }
        ServiceLocator.databaseName = "payments-test.db"
        val vm = PaymentsViewModel(api, review, unused<LoyaltyAPI>(), PaymentsMode.Service("srv-7", BeanPaymentType(id = 106)))
        vm.load(); idle()

        // Confirm is tapped before the field list arrives; the list is completed afterwards.
        vm.tapConfirm(); idle()
        fields.complete(listOf(BeanProfileDynamicFieldResponse(id = 3, name = "Centro de costo", isRequired = true))); idle()
        assertTrue(api.paid.isEmpty())
        // A required field stops the payment: payOngoing is never called and the screen asks for
        // the extra fields.
        assertTrue(vm.extraRequiredState.value)
    }
}
