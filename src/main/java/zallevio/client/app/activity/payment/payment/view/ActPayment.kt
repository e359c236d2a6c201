package zallevio.client.app.activity.payment.payment.view

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.payment.payment.interfaces.PaymentView
import zallevio.client.app.activity.payment.payment.presenter.PaymentPresenterImpl
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPayment
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPaymentCard
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.app.databinding.ActivityPaymentBinding
import zallevio.client.app.util.logoutFromActivity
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
    internal val presenter by lazy { PaymentPresenterImpl(this) }

    // Flow
    private val flow: PaymentFlow by lazy { PaymentFlow.valueOf((intent.getStringExtra(zallevio.client.app.presenter.ParamIntent.PAYMENT_FLOW) ?: PaymentFlow.MENU.name)) }

    // Offer
    private val offer: BeanOfferResponse? by lazy { intent.getSerializableExtra(zallevio.client.app.presenter.ParamIntent.OFFER_RESPONSE) as? BeanOfferResponse }

    // Adapter for payment types
    private val adapterPayment: AdapterPayment by lazy { AdapterPayment(context = this) }

    // Adapter for cards
    private val adapterPaymentCard: AdapterPaymentCard by lazy { AdapterPaymentCard(context = this) }

    //Dialogs
    private val dialogPayment: (Int, String) -> Unit by lazy {
        { code: Int, id: String -> lifecycleScope.launch { sendPayment(code, id) } }
    }
    /**
     * The deletion runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private val dialogCard: (String?) -> Unit by lazy {
        { cardId: String? -> lifecycleScope.launch { deleteCard(cardId) } }
    }
    private val dialogError: DialogError by lazy { DialogError(context) { lifecycleScope.launch { logoutOnError() } } }

    /**
     * Control Elements
     * */

    override
    /**
     * Adds 64dp of bottom padding below the list whenever cards arrive, whether or not the list is
     * empty; at density 2.75 that is 176px. The change is posted to the view's queue rather than
     * applied immediately.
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
        // Must run before anything reads binding, because the lateinit property throws until it is
        // set.
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.apToolbar, true)

        // Both adapters get the flow before they are attached.
        adapterPayment.flow = flow
        adapterPaymentCard.flow = flow

        // Create a ConcatAdapter with two adapters
        val concatAdapter = ConcatAdapter(adapterPayment, adapterPaymentCard)

        with(binding.apRvPayment) {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = concatAdapter
        }

        with(binding.apSwipeRefreshLayout) {
            setOnRefreshListener { lifecycleScope.launch { loadFlowPayments() } }
        }

        binding.apBtnAddCard.setSafeClickListener {
            presenter.addCard()
        }

        lifecycleScope.launch { loadFlowPayments() }
    }

    override
    fun setCardsVisible(visible: Boolean) {
        binding.apBtnAddCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override
    fun showPaymentTypes(list: ArrayList<BeanPaymentType>) {
        adapterPayment.items = list
    }

    override
    fun setLoading(loading: Boolean) {
        binding.apSwipeRefreshLayout.isRefreshing = loading
    }

    override suspend
    /**
     * The loading indicator is switched off before dispatch, for every result. CANCELED and
     * FAILURE share one path, and any other non-OK status is handled as an error.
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
                // A null or non-list response becomes an empty list, and elements of any other
                // type are dropped. Filtering runs in its own coroutine, so this branch returns
                // before it finishes.
                val array = (response.objectResponse as? List<*>)?.filterIsInstance<BeanPaymentType>() ?: emptyList()

                lifecycleScope.launch { presenter.filterPaymentTypes(array = ArrayList(array)) }
            }

            ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> {
                val array = (response.objectResponse as? List<*>)?.filterIsInstance<BeanPaymentsCardResponse>() ?: emptyList()

                adapterPaymentCard.items = ArrayList(array)
                showEmptyState()
            }

            ProcessHTTP.PaymentHTTP.PROCESS_DELETE_CARD -> {
                // Reloads through loadPayments for every flow, so the deleted card disappears from
                // the list.
                presenter.loadPayments(flow = flow)
            }

            // A successful ongoing payment closes this screen.
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_PAYMENT -> finish()

            else -> Unit
        }
    }

    private fun subHttpResponseStatusFailureOrCanceled(processID: Any?, message: String?) {
        when {
            // Payment-type and card failures both retry the whole flow load. Failures of other
            // processes show nothing.
            processID == ProcessHTTP.PaymentHTTP.PROCESS_GET_PAYMENTS ||
                processID == ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_METHOD_PAYMENTS_AVAILABLE -> DialogRetry(context = this).show(message = message, action = { lifecycleScope.launch { loadFlowPayments() } }, cancel = true)

            processID == ProcessHTTP.PaymentHTTP.PROCESS_GET_CARDS -> DialogRetry(context = this).show(message = message, action = { lifecycleScope.launch { loadFlowPayments() } }, cancel = true)

            else -> Unit
        }
    }

    private fun subHttpResponseStatusError(message: String?, objectResponse: Any?) {
        // A non-null objectResponse must be a BeanConnection, or this cast throws.
        val bean = objectResponse as BeanConnection?

        when {
            // Only codes 3002 and 5001 open dialogError, whose action logs the user out. Every
            // other error shows a dialog that cannot be cancelled and whose action does nothing.
            bean?.code == 3002 || bean?.code == 5001 -> {
                dialogError.show(description = bean?.detail, cancel = true)
            }
            else -> {
                DialogError(context) {}.show(description = message, cancel = false)
            }
        }
    }

    /**
     * Helpers
     * */

    private suspend fun loadFlowPayments() {
        // EXISTING takes its payment types from the offer extra. A missing offer or list gives an
        // empty list.
        when (flow) {
            PaymentFlow.MENU -> {
                presenter.loadPayments(flow = flow)
            }

            PaymentFlow.EXISTING -> {
                val list = ArrayList(offer?.paymentAvailable ?: emptyList())

                presenter.loadPaymentsForFlow(flow = flow, list = list)
            }

            PaymentFlow.EDIT -> {
                presenter.loadPayments(flow = flow)

            }
        }
    }

    /**
     * Cards
     * */

    private suspend fun deleteCard(cardId: String?) {
        // A null cardId sends no request. Otherwise the interactor is called directly, not through
        // the presenter.
        cardId?.let {
            val interactor = presenter.interactor
            interactor.subHttpDeleteCard(cardId)
        }
    }

    private suspend fun sendPayment(code: Int, id: String) {
        // Sends no dynamic fields; PaymentResultCallback sends them when a result brings them.
        presenter.sendOngoingPayment(code = code, id = id, dynamicFields = null)
    }

    private suspend fun logoutOnError() {
        logoutFromActivity()
    }

}
