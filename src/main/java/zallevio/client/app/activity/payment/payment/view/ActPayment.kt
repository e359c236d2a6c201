/*
 * Shows one list of payment types followed by saved cards, loaded for a flow that is read from the
 * launching intent. Loading starts in fnSetControls and on pull-to-refresh through
 * loadFlowPayments, which hands the work to the presenter. HTTP results come back through
 * subHttpResponse, which clears the spinner and dispatches on status and process ID. Payment types
 * pass through the presenter's filter, while cards go straight to their adapter. A delete reloads
 * the list, and an ongoing payment closes the screen. binding is lateinit, so fnSetControls must
 * run before any view method touches it.
 */
package zallevio.client.app.activity.payment.payment.view

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.dynamic.view.ActDynamic
import zallevio.client.app.activity.payment.card.view.ActCard
import zallevio.client.app.activity.payment.payment.interfaces.PaymentPresenter
import zallevio.client.app.activity.payment.payment.interfaces.PaymentView
import zallevio.client.app.activity.payment.payment.presenter.PaymentPresenterImpl
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPayment
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPaymentCard
import zallevio.client.app.activity.payment.payment.view.dialog.DialogCard
import zallevio.client.app.activity.payment.payment.view.dialog.DialogPayment
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.app.databinding.ActivityPaymentBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

/**
 * Lists the payment types and the saved cards for the selected payment flow.
 */
class ActPayment : BaseActivity(), PaymentView {

    companion object

    // Binding View
    private lateinit var binding: ActivityPaymentBinding

    // Lazy Controllers
    internal val presenter by lazy { PaymentPresenterImpl(this, this, this) }

    // Flow
    // 1 is OFFER and 2 ONGOING; a missing extra or any other value is MENU.
    private val flow: PaymentFlow by lazy {
        when (intent.getIntExtra("PaymentFlow", 0)) {
            1 -> PaymentFlow.OFFER
            2 -> PaymentFlow.ONGOING
            else -> PaymentFlow.MENU
        }
    }

    // Offer
    private val offer: BeanOfferResponse? by lazy { BeanMapper.fromJson(intent.getStringExtra("Offer"), BeanOfferResponse::class.java) }

    // Adapter for payment types
    private val adapterPayment: AdapterPayment by lazy { AdapterPayment(PaymentItemClickListener(this)) }

    // Adapter for cards
    private val adapterPaymentCard: AdapterPaymentCard by lazy { AdapterPaymentCard(PaymentCardCallback(this, 1), PaymentCardCallback(this, 2)) }

    //Dialogs
    internal val dialogPayment: Lazy<DialogPayment> = lazy {
        DialogPayment(context) { code: Int, id: String ->
            // Corporate payment methods go through the dynamic fields screen first; the id is
            // matched as its decimal string.
            if (ServiceLocator.configRepository.getConfig().mobileCorporatePayments.contains(code.toString())) {
                // PaymentResultCallback keeps the code and id until the dynamic fields screen
                // returns, then sends them with its fields.
                activityLauncher.launch(Intent(context, ActDynamic::class.java), PaymentResultCallback(this, code, id))
            } else {
                lifecycleScope.launch { sendPayment(code, id) }
            }
        }
    }
    internal val dialogCard: Lazy<DialogCard> = lazy { DialogCard(context, PaymentCardCallback(this, 0)) }
    /**
     * Reused dialog whose action logs out; only the error codes checked in
     * subHttpResponseStatusError show it.
     */
    private val dialogError: DialogError by lazy { DialogError(context) { lifecycleScope.launch { logoutOnError() } } }

    /**
     * Control Elements
     * */

    override
    /**
     * Keeps the list's other padding and sets the bottom to 64dp in pixels. For example, at
     * density 2.0 that is 128 px. post queues the change on the view rather than applying it at
     * once.
     */
    fun showEmptyState() {
        val heightInDp = 64f
        val heightInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightInDp, resources.displayMetrics
        ).toInt()

        with(binding.apRvPayment) {
            post { setPadding(paddingLeft, paddingTop, paddingRight, heightInPx) }
        }
    }

    /**
     * Set the controls for the ActivityPayment
     * */
    override
    fun fnSetControls() {
        // Must come first, because every later step and every view callback reads binding.
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.apToolbar, true)

        // Both adapters get the flow before any items are submitted to them.
        adapterPayment.flow = flow
        adapterPaymentCard.flow = flow

        // Create a ConcatAdapter with two adapters
        val concatAdapter = ConcatAdapter(adapterPayment, adapterPaymentCard)

        // ConcatAdapter puts adapterPayment's rows above adapterPaymentCard's in a single
        // scrolling list.
        with(binding.apRvPayment) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = concatAdapter
        }

        with(binding.apSwipeRefreshLayout) {
            // A refresh reloads the current flow; the spinner is cleared when subHttpResponse
            // receives the result.
            setOnRefreshListener { lifecycleScope.launch { loadFlowPayments() } }
        }

        binding.apBtnAddCard.setSafeClickListener {
            startActivity(Intent(this, ActCard::class.java))
        }

        // Initial load, run once the views and adapters are wired.
        lifecycleScope.launch { loadFlowPayments() }
    }

    override
    fun setCardsVisible(visible: Boolean) {
        binding.apBtnAddCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override
    fun showPaymentTypes(list: ArrayList<BeanPaymentType>) {
        adapterPayment.submitItems(list)
    }

    override
    fun setLoading(loading: Boolean) {
        binding.apSwipeRefreshLayout.isRefreshing = loading
    }

    override suspend
    /**
     * The spinner is cleared for every result before dispatch. CANCELED and FAILURE share one
     * path, and any status other than those and SERVER_OK is treated as an error.
     */
    fun subHttpResponse(response: ConnectionObject) {
        // Process
        val processID = response.processID
        // Status loading
        subHttpResponseStatusLoading(false)
        // Connection status
        when (response.resultID) {
            ConnectionStatus.SERVER_OK -> subHttpResponseStatusSuccessful(processID, response)
            ConnectionStatus.CANCELED,
            ConnectionStatus.FAILURE -> subHttpResponseStatusFailureOrCanceled(processID, response.message)

            else -> subHttpResponseStatusError(response.message, response.objectResponse)
        }
    }

    /**
     * SUB HTTP Response for the ActivityPayment
     * */

    private suspend fun subHttpResponseStatusLoading(isLoading: Boolean) {
        setLoading(isLoading)
    }

    private suspend fun subHttpResponseStatusSuccessful(processID: Any?, response: ConnectionObject) {
        when (processID) {

            ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS,
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE -> {
                // A response that is not a list gives an empty list, and elements of other types
                // are dropped instead of failing a cast.
                val array = (response.objectResponse as? List<*>)?.filterIsInstance<BeanPaymentType>() ?: emptyList()

                // The list goes to the presenter's filterPaymentTypes, not straight to the
                // adapter.
                lifecycleScope.launch { presenter.filterPaymentTypes(paymentTypes = ArrayList(array)) }
            }

            ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> {
                val array = (response.objectResponse as? List<*>)?.filterIsInstance<BeanPaymentsCardResponse>() ?: emptyList()

                adapterPaymentCard.submitItems(ArrayList(array))
                // Called after every card result, whether the list is empty or not.
                showEmptyState()
            }

            ProcessHTTP.PaymentHTTP.PROCESS_DELETE_CARD -> {
                // Reloads through loadFlowPayments for the current flow, so the deleted card
                // disappears from the list.
                loadFlowPayments()
            }

            // A completed ongoing payment closes the screen.
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_PAYMENT -> finish()

            else -> Unit
        }
    }

    private fun subHttpResponseStatusFailureOrCanceled(processID: Any?, message: String?) {
        when {
            // Failures of the payment-type and card loads both offer a retry that reloads the
            // whole flow. A null message is shown as an empty string. Failures of any other
            // process are ignored.
            processID == ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS ||
                processID == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE -> DialogRetry(this).show(message ?: "", { lifecycleScope.launch { loadFlowPayments() } }, true)

            processID == ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> DialogRetry(this).show(message ?: "", { lifecycleScope.launch { loadFlowPayments() } }, true)

            else -> Unit
        }
    }

    private fun subHttpResponseStatusError(message: String?, objectResponse: Any?) {
        // A null objectResponse gives a null bean, which falls through to the else branch.
        val bean = objectResponse as BeanConnection?

        when {
            // These two codes show the shared logout dialog with the bean's detail. Any other case
            // shows a one-off dialog that has an empty action and the connection message.
            bean?.code == 3002 || bean?.code == 5001 -> {
                dialogError.show(bean?.detail ?: "", true)
            }
            else -> {
                DialogError(context) {}.show(message ?: "", false)
            }
        }
    }

    /**
     * Helpers
     * */

    private suspend fun loadFlowPayments() {
        // OFFER takes its payment types from the offer extra. A missing offer or list gives an
        // empty list.
        when (flow) {
            PaymentFlow.MENU -> {
                // MENU and ONGOING both call the interface's loadPayments with this presenter and
                // the flow.
                PaymentPresenter.loadPayments(presenter, flow)
            }

            PaymentFlow.OFFER -> {
                // Copied into a new ArrayList, so the offer's own list is passed on as a separate
                // list.
                val list = ArrayList(offer?.paymentAvailable ?: emptyList())

                presenter.loadPaymentsForFlow(flow = flow, paymentType = list)
            }

            PaymentFlow.ONGOING -> {
                PaymentPresenter.loadPayments(presenter, flow)

            }
        }
    }

    /**
     * Cards
     * */

    private suspend fun deleteCard(cardId: String?) {
        // A null cardId sends no request.
        cardId?.let {
            val interactor = presenter.interactor
            // If a success tagged PROCESS_DELETE_CARD reaches subHttpResponse, the list is
            // reloaded.
            interactor.subHttpDeleteCard(cardId)
        }
    }

    private suspend fun sendPayment(code: Int, id: String) {
        // Direct path for payment methods that are not corporate; no dynamic fields are sent.
        presenter.sendOngoingPayment(code = code, id = id, dynamicFields = null)
    }

    internal fun getPaymentFlow(): PaymentFlow = flow

    /**
     * The card dialog's accept: deletes the card it was shown for.
     */
    internal suspend fun dialogCardUpdate(activity: ActPayment, cardId: String) {
        // Deletes through the activity passed in, which need not be this instance.
        activity.deleteCard(cardId)
    }

    private suspend fun logoutOnError() {
        logoutFromActivity()
    }

}
