/*
 * Lets the user search for a cost center and pick one, then returns the chosen id to the caller as
 * the activity result. Typed text is trimmed into a state flow whose collector cancels any pending
 * request. It clears the list on a blank query and, after a pause, asks the presenter for longer
 * queries. The presenter answers through subHttpResponse, which fills the adapter or shows an
 * error dialog. Confirm returns the adapter's selected id, falling back to the id passed in.
 */
package zallevio.client.app.activity.costcenter.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.costcenter.interfaces.CostCenterView
import zallevio.client.app.activity.costcenter.presenter.CostCenterPresenterImpl
import zallevio.client.app.activity.costcenter.view.adapter.AdapterCostCenter
import zallevio.client.app.activity.costcenter.view.flow.CostCenterFLow
import zallevio.client.app.databinding.ActivityCostCenterBinding
import zallevio.client.app.util.AppConstants
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.profile.BeanProfileUserLocalResponse
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActCostCenter : BaseActivity(), CostCenterView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: ActivityCostCenterBinding
    private val presenter by lazy { CostCenterPresenterImpl(this, this) }
    /**
     * The flow comes from a string extra holding an enum name; a missing extra falls back to ME,
     * and an unmatched name makes valueOf throw IllegalArgumentException.
     */
    private val flow by lazy { CostCenterFLow.valueOf(intent.getStringExtra(AppConstants.RFRX_KEY) ?: CostCenterFLow.ME.name) }
    // BeanBookingForOtherUser is no Parcelable: it travels as JSON, as the other screens' beans do.
    private val otherUserBooking by lazy {
        intent.getStringExtra(AppConstants.RFRX_TRIP_ID)?.let { BeanMapper.fromJson(it, BeanBookingForOtherUser::class.java) }
    }
    /**
     * Used both to preselect a row and as the result when the adapter has no selection.
     */
    private val defaultCenterId by lazy { intent.getIntExtra(AppConstants.RFRX_COST_CENTER_ID, BeanProfileUserLocalResponse.DEFAULT_COST_CENTER) }
    var adapter: AdapterCostCenter? = null
    /**
     * Holds the trimmed query; a StateFlow skips a value equal to the current one, so retyping the
     * same text starts no new search.
     */
    private val searchQuery = MutableStateFlow("")
    /**
     * Set by the presenter's callback so that the next query can cancel the request still in
     * flight.
     */
    var pendingRequest: CancelableRequest? = null

    private val dialogError by lazy { DialogError(this@ActCostCenter) { lifecycleScope.launch { logoutFromActivity(this@ActCostCenter) } } }

    override fun fnSetControls() {
        binding = ActivityCostCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.accToolbar, true)
        // Marks the tapped center and redraws every row so the old highlight disappears.
        adapter = AdapterCostCenter { center: BeanProfileCostCenterResponse, _, _ ->
            adapter?.selectedId = center.id
            adapter?.notifyDataSetChanged()
        }.apply { selectedId = defaultCenterId }
        binding.accRecyclerView.apply { layoutManager = LinearLayoutManager(context); setHasFixedSize(true); itemAnimator = null; adapter = this@ActCostCenter.adapter }

        binding.accTilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only focused edits feed the search, so text set while the field lacks focus
                // starts no query.
                if (binding.accTilName.editText?.hasFocus() == true) searchQuery.value = s?.toString()?.trim() ?: ""
            }
        })
        lifecycleScope.launch {
            // collectLatest cancels the running block, including its delay, when a new query
            // arrives. If "abc" is followed by "abcd" within two seconds, only "abcd" reaches the
            // server. One- or two-character queries leave the list as it is.
            searchQuery.collectLatest { query ->
                pendingRequest?.cancel()
                if (query.isBlank()) {
                    adapter?.submitItems(ArrayList())
                } else if (query.length > 2) {
                    // Debounce typing before querying the server
                    delay(2000)
                    // The other user's booking goes along only outside the ME flow.
                    presenter.subHttpGetCostCenter(query, if (flow != CostCenterFLow.ME) otherUserBooking else null, lifecycleScope, { pendingRequest = it })
                }
            }
        }
        binding.accBtnConfirm.setSafeClickListener {
            setResult(RESULT_OK, Intent().putExtra(AppConstants.RFRX_COST_CENTER_ID, adapter?.selectedId ?: defaultCenterId))
            finish()
        }
        // Initial load with whatever the field holds at start, so results show before any typing.
        lifecycleScope.launch { presenter.subHttpGetCostCenter(binding.accTilName.getTextOrEmpty(), if (flow != CostCenterFLow.ME) otherUserBooking else null, lifecycleScope, { pendingRequest = it }) }
    }

    fun showError(message: String) = DialogError(context) {}.show(message, false)

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                if (connectionObject.processID == ProcessHTTP.ProfileHTTP.PROCESS_GET_COST_CENTERS) {
                    // A response that is not a list, or elements of another type, yields an empty
                    // list.
                    val list = (connectionObject.objectResponse as? List<*>)?.filterIsInstance<BeanProfileCostCenterResponse>() ?: emptyList()
                    binding.accProgressBar.isIndeterminate = false
                    adapter?.setSelectedPosition(-1)
                    adapter?.submitItems(ArrayList(list))
                    // An empty result hides the list.
                    binding.accRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                }
            }
            else -> {
                // Failures with codes 3002 or 5001 open dialogError, whose callback logs the user
                // out. Any other code, or a missing BeanConnection, shows a plain error dialog
                // with the connection message.
                val connection = connectionObject.objectResponse as BeanConnection?
                if (connection != null) if (connection.code == 3002 || connection.code == 5001) dialogError.show(connection.detail ?: "", true) else showError(connectionObject.message)
                else showError(connectionObject.message)
            }
        }
    }
}
