/*
 * Shows the user's assigned, ongoing services in a pull-to-refresh list and lets them pick one.
 * Setup starts a load through the presenter, and the presenter answers later through
 * subHttpResponse. That callback stops the refresh spinner, then fills the adapter or opens a
 * retry or error dialog. Swipes, retries and EventBus events with key 11 or 12 rerun the same
 * load. Picking a row stores the service in preferences and in the local store, then closes the
 * host activity.
 */
package zallevio.client.app.activity.history.history.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.bus.EventData
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.data.PreferencesManager
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.history.history.interactor.subLocalSaveService
import zallevio.client.app.activity.history.history.interfaces.HistoryView
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryAssigned
import zallevio.client.app.databinding.FragmentHistoryBinding
import zallevio.client.app.util.logoutFromFragment
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.dto.toOffer
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FragHistoryAssigned : BaseFragment(), HistoryView {

    lateinit var binding: FragmentHistoryBinding

    /**
     * Created on first use; every load and the local save in saveSelectedService go through this
     * one instance.
     */
    val presenter: Lazy<HistoryPresenterImpl> = lazy { HistoryPresenterImpl(this, this) }
    // A row click saves that service (HistoryItemHandler mode 0), on the lifecycle scope, so it
    // is cancelled if the fragment is destroyed mid-save.
    val adapter: Lazy<AdapterHistoryAssigned> = lazy { AdapterHistoryAssigned(HistoryItemHandler(this, 0)) }
    // Closing this dialog logs the user out
    val dialogError: Lazy<DialogError> = lazy { DialogError(requireContext()) { logoutFromFragment() } }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container)
        // The guard stops a repeated view creation from registering twice, which EventBus rejects
        // with an exception; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.textView.text = getString(R.string.str_history_ongoing_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter.value
        binding.swipeRefreshLayout.setOnRefreshListener { reloadAssignedHistory() }
        // The spinner is turned on before the first load, and subHttpResponse turns it off for
        // every response it receives.
        binding.swipeRefreshLayout.isRefreshing = true
        loadAssignedHistory()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventData) {
        try {
            // A null key gives null and no reload; a non-numeric key such as "abc" throws
            // NumberFormatException, which the catch logs and ignores.
            val eventKey = event.key?.toInt()
            if (eventKey == 11 || eventKey == 12) {
                reloadAssignedHistory()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    // ---- Business Logic ----
    internal suspend fun saveSelectedService(response: BeanOngoingResponse) {
        val serviceType = BeanMapper.toJson(response.serviceType?.toOffer())
        PreferencesManager.save(
            "SELECTED_SERVICE_TYPE",
            serviceType,
            "prefs_search"
        )
        // A missing route or polyline is stored as an empty string rather than skipped, so any
        // previously saved polyline is overwritten.
        val polyline = response.route?.overviewPolyline ?: ""
        PreferencesManager.save(
            "SELECTED_POLYLINE",
            polyline,
            "prefs_search"
        )
        // Preferences are written first, then the local save runs, then the activity finishes; if
        // the fragment is detached, activity is null and nothing closes.
        presenter.value.interactor.value.subLocalSaveService(response)
        activity?.finish()
    }

    private fun loadAssignedHistory() {
        lifecycleScope.launch { presenter.value.loadAssignedHistory() }
    }

    /**
     * Identical to loadAssignedHistory; swipes, bus events and the retry dialog use this entry
     * point.
     */
    private fun reloadAssignedHistory() {
        lifecycleScope.launch { presenter.value.loadAssignedHistory() }
    }

    private fun logoutFromFragment() {
        // The fragment argument selects the imported top-level logoutFromFragment, so this does
        // not call itself.
        lifecycleScope.launch { logoutFromFragment(this@FragHistoryAssigned) }
    }

    // ---- Response Handler ----
    override suspend fun subHttpResponse(processObject: ConnectionObject) {
        // Cleared before looking at the status, so the spinner stops on success and failure alike,
        // whichever process answered.
        binding.swipeRefreshLayout.isRefreshing = false
        val processId = processObject.processID
        when (processObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED) {
                    // Anything that is not a List becomes empty, and elements of other types are
                    // dropped; for example, a list of three with one foreign element yields two
                    // rows.
                    val data = when (val objectResponse = processObject.objectResponse) {
                        is List<*> -> objectResponse.filterIsInstance<BeanOngoingResponse>()
                        else -> emptyList()
                    }
                    if (data.isEmpty()) {
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                    // A copy is submitted even when empty, so the adapter always receives the
                    // latest result set.
                    adapter.value.submitItems(ArrayList(data))
                }
            }

            ConnectionStatus.EXCEPTION, ConnectionStatus.NO_INTERNET -> {
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED) {
                    // Retry reruns the same load; failures reported for other processes are
                    // ignored in this branch.
                    DialogRetry(requireContext()).show(
                        processObject.message,
                        { reloadAssignedHistory() },
                        true
                    )
                }
            }

            else -> {
                // This branch handles every other status for any process, unlike the two branches
                // above.
                val bean = processObject.objectResponse as BeanConnection?
                val code = bean?.code

                // Codes 3002 and 5001 open the dialog whose close logs out; any other failure gets
                // a plain dialog whose close does nothing, shown only while a context is attached.
                if (bean != null && (code == 3002 || code == 5001)) {
                    dialogError.value.show(bean.detail ?: "", true)
                } else {
                    context?.let { DialogError(it) {}.show(processObject.message, false) }
                }
            }
        }
    }


}
