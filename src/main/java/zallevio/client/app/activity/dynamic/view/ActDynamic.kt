/*
 * Screen that lists dynamic fields and collects answers for them. The adapter's items hold answers
 * keyed by field id, seeded from an intent extra, while its submitted list holds the field
 * definitions fetched from the server. fnSetControls fills the answers, wires the list and
 * continue button, and starts the fetch. subHttpResponse then branches on status and process ID:
 * success shows sorted rows, retryable statuses offer a retry, and other failures show an error or
 * a dialog that logs out. FieldsSubmitListener validates and returns the answers.
 */
package zallevio.client.app.activity.dynamic.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.dynamic.interfaces.DynamicView
import zallevio.client.app.activity.dynamic.presenter.DynamicPresenterImpl
import zallevio.client.app.activity.dynamic.view.adapter.AdapterDynamic
import zallevio.client.app.activity.dynamic.view.adapter.BeanDynamicWrapper
import zallevio.client.app.databinding.ActivityDynamicBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.booking.ArrayBeanBookingDynamicField
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActDynamic : BaseActivity(), DynamicView {

    companion object {
        const val unset: Int = 0
    }

    private lateinit var binding: ActivityDynamicBinding

    /**
     * The activity is passed as both view and connection, so it serves as an IConnection through
     * BaseActivity; lazy defers building the presenter until fnSetControls starts the fetch.
     */
    private val presenter = lazy { DynamicPresenterImpl(this@ActDynamic, this@ActDynamic) }
    /**
     * Answers passed in by the caller; null when the extra is missing or of another type, in which
     * case the adapter's items are left untouched.
     */
    private val initialFields = lazy { intent.getSerializableExtra("InitialDynamicFields") as? ArrayBeanBookingDynamicField }
    /**
     * Public so FieldsSubmitListener can read both the answers in items and the displayed fields
     * in currentList.
     */
    val adapter = lazy { AdapterDynamic() }

    /**
     * A single shared instance whose close action logs out on the lifecycle scope; it is shown
     * only for the server codes in beanConnectionHandling.
     */
    private val dialogError by lazy {
        DialogError(context) { lifecycleScope.launch { logoutFromActivity(this@ActDynamic) } }
    }

    /**
     * Builds a fresh dialog with a no-op close action on each call; FieldsSubmitListener also uses
     * it for missing required fields.
     */
    fun showError(errorMessage: String) {
        DialogError(context) {}.show(errorMessage, false)
    }

    override fun fnSetControls() {
        binding = ActivityDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialFields.value?.let {
            adapter.value.apply {
                // Clearing first makes items hold exactly the caller's answers, with nothing left
                // from earlier.
                items.clear()
                items.addAll(it)
            }
        }

        with(binding) {
            adRvDynamic.layoutManager = LinearLayoutManager(context)
            adRvDynamic.setHasFixedSize(true)
            adRvDynamic.adapter = adapter.value

            // The listener reads the adapter at click time, so it checks whatever fields the fetch
            // has submitted by then.
            adBtnContinue.setSafeClickListener(FieldsSubmitListener(this@ActDynamic))
        }

        // Launched on lifecycleScope, so the fetch is tied to this activity's lifecycle; its
        // result is handled in subHttpResponse.
        lifecycleScope.launch { presenter.value.fetchDynamicFields() }
    }

    /**
     * Within SERVER_OK and the retry statuses, responses for any process other than the
     * dynamic-fields fetch fall through with no action.
     */
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                when (connectionObject.processID) {
                    ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS -> {
                        // Anything that is not a list, and list elements of other types, are
                        // dropped rather than cast; the rows are sorted by order, so orders 3, 1,
                        // 2 display as 1, 2, 3.
                        binding.adPrgLoading.visibility = View.GONE
                        binding.adTxvTitle.text = getString(R.string.str_dynamic_title_already)

                        ((connectionObject.objectResponse as? List<*>)?.filterIsInstance<BeanProfileDynamicFieldResponse>() ?: emptyList())
                            .sortedBy { it.order }
                            .map { response ->
                                if (response.type == "COMPANY_DYNAMICFIELD_TYPE_FIELD_OPEN")
                                    // Only the CLOSED type yields a Closed row; the OPEN type and
                                    // any unrecognized type yield Open.
                                    BeanDynamicWrapper.Open(response)
                                else if (response.type == "COMPANY_DYNAMICFIELD_TYPE_FIELD_CLOSED")
                                    BeanDynamicWrapper.Closed(response)
                                else BeanDynamicWrapper.Open(response)
                            }
                            .let { adapter.value.submitList(it) }
                    }
                }
            }

            // Statuses after which the request may be retried
            ConnectionStatus.values()[4], ConnectionStatus.values()[3] -> {
                when (connectionObject.processID) {
                    ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS -> {
                        // The retry action reruns the same fetch, so a successful retry ends in
                        // the SERVER_OK branch above.
                        DialogRetry(this@ActDynamic).show(connectionObject.message, { lifecycleScope.launch { presenter.value.fetchDynamicFields() } }, true)
                    }
                }
            }

            else -> {
                // A null body shows the plain message; any other body is treated as a
                // BeanConnection carrying a server code.
                when (connectionObject.objectResponse) {
                    null -> {
                        showError(connectionObject.message)
                    }

                    else -> { beanConnectionHandling(connectionObject.objectResponse as BeanConnection, connectionObject.message) }
                }
            }
        }
    }

    // Codes 3002 and 5001 show the dialog that logs the user out when closed
    private fun beanConnectionHandling(beanConnection: BeanConnection, message: String) {
        when (beanConnection.code) {
            3002 -> {
                // A null detail becomes an empty description rather than falling back to the
                // connection message.
                val description = beanConnection.detail ?: ""

                dialogError.show(description, true)
            }
            5001 -> {
                val description = beanConnection.detail ?: ""

                dialogError.show(description, true)
            }
            else -> {
                // Any other code shows the connection message in a dialog that does not log out.
                showError(message)
            }
        }
    }
}
