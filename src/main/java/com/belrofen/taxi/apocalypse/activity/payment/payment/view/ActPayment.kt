/*
 * Shows payment types and saved cards in one list and changes what a tap does based on a flow read
 * from the launching intent. The presenter starts the loads, and each HTTP result comes back
 * through subHttpResponse, which sends it by process id to the adapters, to the presenter's
 * filtering or to a dialog. In the OFFER flow a tap returns the chosen payment to the caller. In
 * the ONGOING flow a tap opens a confirmation dialog that submits the payment, and in the MENU
 * flow a card can be deleted. The helpers below are built lazily on first use, and binding must be
 * inflated in fnSetControls before any view callback touches it.
 */
package com.belrofen.taxi.apocalypse.activity.payment.payment.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.dynamic.view.ActDynamic
import com.belrofen.taxi.apocalypse.activity.payment.card.view.ActCard
import com.belrofen.taxi.apocalypse.activity.payment.payment.interfaces.PaymentView
import com.belrofen.taxi.apocalypse.activity.payment.payment.presenter.PaymentPresenterImpl
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.adapter.AdapterPayment
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.adapter.AdapterPaymentCard
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.dialog.DialogCard
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.dialog.DialogPayment
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.flow.PaymentFlow
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityPaymentBinding
import nexus.client.logic.model.bean.booking.ArrayBeanBookingDynamicField
import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

class ActPayment : NXActivity(), PaymentView {

    private lateinit var binding: ActivityPaymentBinding

    /**
     * Each lazy holder runs its companion factory with this activity on first access, so flow and
     * offer are read from the intent only once and every later call reuses the same presenter,
     * adapters and dialogs.
     */
    private val presenterLazy = lazy { createPresenter(this) }
    private val flowLazy = lazy { resolveFlow(this) }
    private val offerLazy = lazy { parseOffer(this) }
    private val paymentAdapterLazy = lazy { createPaymentAdapter(this) }
    private val cardAdapterLazy = lazy { createCardAdapter(this) }
    private val paymentDialogLazy = lazy { createPaymentDialog(this) }
    private val cardDialogLazy = lazy { createCardDialog(this) }
    private val errorDialogLazy = lazy { createErrorDialog(this) }

    companion object {
        private fun createPresenter(activity: ActPayment): PaymentPresenterImpl {
            return PaymentPresenterImpl(activity, activity, activity)
        }

        private fun resolveFlow(activity: ActPayment): PaymentFlow {
            // A missing extra yields 0, so only 2 maps to ONGOING and 1 to OFFER, and 0 or any
            // other number falls through to MENU.
            val flowId = activity.intent.getIntExtra("PaymentFlow", 0)
            return when (flowId) {
                2 -> PaymentFlow.ONGOING
                1 -> PaymentFlow.OFFER
                else -> PaymentFlow.MENU
            }
        }

        private fun parseOffer(activity: ActPayment): BeanOfferResponse? {
            // The offer arrives as a JSON string and the parsed result is nullable, so callers
            // fall back to an empty list when it or its paymentAvailable is null.
            val offerJson = activity.intent.getStringExtra("Offer")
            return BeanMapper.fromJson(offerJson, BeanOfferResponse::class.java)
        }

        private fun createCardAdapter(activity: ActPayment): AdapterPaymentCard {
            // The first callback handles selecting a card and the second opens card management,
            // and each checks the flow at call time.
            return AdapterPaymentCard(activity.context, { card ->
                when (activity.getFlow()) {
                    PaymentFlow.MENU -> { /* no-op */ }
                    PaymentFlow.ONGOING -> {
                        // A card is submitted as payment id 101 with a masked label built from its
                        // last digits, and its card id goes along so the dialog can pass it on.
                        activity.getPaymentDialog().bindPayment(101, "\u2022\u2022\u2022\u2022 ${card.last_digit_card}", card.card_id)
                        activity.getPaymentDialog().show()
                    }
                    PaymentFlow.OFFER -> {
                        val output = Intent()
                        // The caller receives id 101 plus the whole card serialized as JSON,
                        // unlike the plain payment types, which return only their id.
                        output.putExtra("PaymentId", 101)
                        output.putExtra("PaymentCard", BeanMapper.toJson(card))
                        activity.setResult(Activity.RESULT_OK, output)
                        activity.finish()
                    }
                }
            }, { card ->
                when (activity.getFlow()) {
                    // Only MENU acts on the second callback, and it opens the dialog whose
                    // confirmation deletes the card by id.
                    PaymentFlow.MENU -> activity.getCardDialog().showForCard(card.card_id)
                    PaymentFlow.OFFER -> { /* no-op */ }
                    PaymentFlow.ONGOING -> { /* no-op */ }
                }
            })
        }

        private fun createPaymentAdapter(activity: ActPayment): AdapterPayment {
            return AdapterPayment { payment ->
                when (activity.getFlow()) {
                    PaymentFlow.MENU -> { /* no-op */ }
                    PaymentFlow.ONGOING -> {
                        // A plain payment type has no card, so its card id is null.
                        activity.getPaymentDialog().bindPayment(payment.id, payment.name, null)
                        activity.getPaymentDialog().show()
                    }
                    PaymentFlow.OFFER -> {
                        val output = Intent()
                        // The chosen id is returned and the activity closes at once, with no
                        // confirmation dialog.
                        output.putExtra("PaymentId", payment.id)
                        activity.setResult(Activity.RESULT_OK, output)
                        activity.finish()
                    }
                }
            }
        }

        private fun createCardDialog(activity: ActPayment): DialogCard {
            // When deletion is confirmed, the presenter's delete request completes as
            // PROCESS_DELETE_CARD, and subHttpResponse then reloads the list.
            return DialogCard(activity.context, listener = { activity.getPresenter().deleteCard(it) })
        }

        private fun createErrorDialog(activity: ActPayment): DialogError {
            // This dialog's listener logs the user out, so it is used only for the server error
            // codes handled in subHttpResponse.
            return DialogError(activity.context, listener = { activity.logout() })
        }

        private fun createPaymentDialog(activity: ActPayment): DialogPayment {
            return DialogPayment(activity.context, { paymentId, value ->
                // Payment type 106 needs extra dynamic fields before it can be submitted
                if (paymentId == 106) {
                    val dynamicIntent = Intent(activity.context, ActDynamic::class.java)
                    // The payment is submitted only when the result is RESULT_OK, data is present
                    // and the "DynamicFields" JSON parses. Otherwise nothing is submitted and no
                    // message is shown.
                    activity.activityLauncher.launch(dynamicIntent, object : BetterActivityResult.OnActivityResult<ActivityResult> {
                        override fun onResult(of: Any?) { val result = of as ActivityResult
                            if (result.resultCode == Activity.RESULT_OK) {
                                val data = result.data
                                if (data != null) {
                                    val extras = data.getExtras()
                                    val gson = extras?.get("DynamicFields") as String?
                                    val beanDynamic = BeanMapper.fromJson(gson, ArrayBeanBookingDynamicField::class.java)
                                    if (beanDynamic != null) {
                                        activity.getPresenter().submitPayment(paymentId, value, beanDynamic)
                                    }
                                }
                            }
                        }
                    })
                } else {
                    activity.getPresenter().submitPayment(paymentId, value, null)
                }
            })
        }
    }

    override fun setPaymentsEnabled(enabled: Boolean) {
        // Hiding the add-card button when payments are disabled also takes away the only path to
        // ActCard in this screen.
        binding.apBtnAddCard.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun getPaymentAdapter(): AdapterPayment {
        return paymentAdapterLazy.value
    }

    private fun getCardAdapter(): AdapterPaymentCard {
        return cardAdapterLazy.value
    }

    private fun getCardDialog(): DialogCard {
        return cardDialogLazy.value
    }

    private fun getErrorDialog(): DialogError {
        return errorDialogLazy.value
    }

    private fun getPaymentDialog(): DialogPayment {
        return paymentDialogLazy.value
    }

    private fun getFlow(): PaymentFlow {
        return flowLazy.value
    }

    private fun getOffer(): BeanOfferResponse? {
        return offerLazy.value
    }

    private fun getPresenter(): PaymentPresenterImpl {
        return presenterLazy.value
    }

    override fun setRefreshing(refresh: Boolean) {
        binding.swipeRefresh.isRefreshing = refresh
    }

    override fun fnSetControls() {
        // Binding is assigned here, and setRefreshing and setPaymentsEnabled use it, so they must
        // not run before this method.
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val compactToolbar = binding.apToolbar
        setCompactToolbar(compactToolbar, true)
        // Each adapter gets the flow before the list is attached, so the first bind already knows
        // which flow applies.
        getPaymentAdapter().setPaymentFlow(getFlow())
        getCardAdapter().setPaymentFlow(getFlow())
        // ConcatAdapter stacks the two sources, so payment type rows always come before card rows
        // in one scrolling list.
        val adapter = ConcatAdapter(getPaymentAdapter(), getCardAdapter())
        val paymentList = binding.paymentList
        paymentList.layoutManager = LinearLayoutManager(context)
        paymentList.setHasFixedSize(true)
        paymentList.adapter = adapter
        // A pull to refresh repeats the onResume load. OFFER also passes a copy of the offer's
        // allowed payments, for example an empty ArrayList when the intent had no offer.
        binding.swipeRefresh.setOnRefreshListener {
            when (getFlow()) {
                PaymentFlow.MENU -> getPresenter().loadPaymentFlow(getFlow())
                PaymentFlow.ONGOING -> getPresenter().loadPaymentFlow(getFlow())
                PaymentFlow.OFFER -> getPresenter().loadPaymentFlow(getFlow(), getOffer()?.paymentAvailable?.toMutableList() ?: ArrayList())
            }
        }
        // There is no result callback here because onResume reloads the list when the user comes
        // back from ActCard.
        binding.apBtnAddCard.setSafeClickListener {
            startActivity(Intent(this@ActPayment, ActCard::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The load runs on every resume, not just at creation, so the list is refreshed after
        // returning from ActCard or ActDynamic.
        when (getFlow()) {
            PaymentFlow.MENU -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.ONGOING -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.OFFER -> getPresenter().loadPaymentFlow(getFlow(), getOffer()?.paymentAvailable?.toMutableList() ?: ArrayList())
        }
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processId = nxConnectionObject.processID
        // The spinner is stopped before branching, so every result, success or failure, ends the
        // refresh indicator.
        setRefreshing(false)
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> when {
                // Both process ids return the same list of payment types, so they share one
                // handler whatever the flow.
                processId == ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS || processId == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE -> {
                    onPaymentsLoaded(nxConnectionObject.objectResponse)
                }
                processId == ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> {
                    onCardsLoaded(nxConnectionObject.objectResponse)
                }
                processId == ProcessHTTP.PaymentHTTP.PROCESS_DELETE_CARD -> {
                    // A successful delete reloads through loadPaymentFlow with only the flow
                    // argument.
                    getPresenter().loadPaymentFlow(getFlow())
                }
                // A successful ongoing payment closes the screen without setting a result.
                processId == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_PAYMENT -> finish()
            }
            // Timeouts and app errors get a retry dialog only for the two load requests. A failed
            // delete or payment submission shows nothing.
            NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> when {
                processId == ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS || processId == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE -> {
                    val dialogRetry = DialogRetry(this)
                    dialogRetry.showMessage(nxConnectionObject.message) { retryPayments() }
                }
                processId == ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> {
                    val dialogRetry = DialogRetry(this)
                    dialogRetry.showMessage(nxConnectionObject.message) { retryCards() }
                }
            }
            else -> {
                // Other result codes carry an optional BeanConnection, and codes 3002 and 5001
                // show its detail in the dialog that logs the user out. Any other code, or a
                // missing response, shows the connection message in a plain dialog.
                if (nxConnectionObject.objectResponse != null) {
                    val beanError = nxConnectionObject.objectResponse as BeanConnection?
                    when (beanError!!.code) {
                        // These codes show the error dialog that logs the user out
                        3002, 5001 -> {
                            val dialogError = getErrorDialog()
                            dialogError.showMessage(beanError.detail, true)
                        }
                        else -> showError(nxConnectionObject.message)
                    }
                } else {
                    showError(nxConnectionObject.message)
                }
            }
        }
    }

    private fun showError(message: String?) {
        // This dialog has an empty listener, so dismissing it only closes it, unlike the shared
        // error dialog that logs out.
        val dialogError = DialogError(context) {
        }
        dialogError.showMessage(message, false)
    }

    override fun showPayments(payments: List<BeanPaymentType>) {
        // The adapter gets its own mutable copy, so later changes to it do not touch the caller's
        // list.
        getPaymentAdapter().items = payments.toMutableList()
    }

    /**
     * A retry repeats the same flow-dependent load as onResume, including the offer's allowed
     * payments for OFFER.
     */
    private fun retryPayments() {
        when (getFlow()) {
            PaymentFlow.MENU -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.ONGOING -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.OFFER -> getPresenter().loadPaymentFlow(getFlow(), getOffer()?.paymentAvailable?.toMutableList() ?: ArrayList())
        }
    }

    /**
     * Cards are reloaded through the same full loadPaymentFlow call as payments, not by a
     * card-only request.
     */
    private fun retryCards() {
        when (getFlow()) {
            PaymentFlow.MENU -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.ONGOING -> getPresenter().loadPaymentFlow(getFlow())
            PaymentFlow.OFFER -> getPresenter().loadPaymentFlow(getFlow(), getOffer()?.paymentAvailable?.toMutableList() ?: ArrayList())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPaymentsLoaded(response: Any?) {
        // Only the List type is checked at runtime, so an element of the wrong type would fail
        // later when it is read, not at this cast.
        val payments = response as List<BeanPaymentType>
        // The loaded list goes to the presenter for filtering and is not shown directly. The
        // view's showPayments is what fills the adapter.
        getPresenter().removeExcludedPayment(payments.toMutableList())
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCardsLoaded(response: Any?) {
        val cards = response as List<BeanPaymentsCardResponse>
        // The cards replace the card adapter's rows, while the payment rows above them in the
        // ConcatAdapter stay as they are.
        getCardAdapter().setItems(cards.toMutableList())
    }
}
