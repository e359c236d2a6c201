/*
 * Lists the client's ongoing services and reloads them on resume, on swipe and on bus events with
 * key 11 or 12. Loading goes through the presenter, and its result returns through
 * subHttpResponse. There the refresh indicator is cleared and a successful list is passed to the
 * adapter, while failures show retry or error dialogs. Tapping a service stores its service type
 * and route polyline in ClientPreferences, asks the presenter for that service and then closes the
 * activity. Bus registration happens when the view is created and lasts until onDestroy.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryView
import com.belrofen.taxi.apocalypse.activity.history.history.presenter.HistoryPresenterImpl
import com.belrofen.taxi.apocalypse.activity.history.history.view.adapter.AdapterHistoryAssigned
import com.belrofen.taxi.apocalypse.util.logoutFragment
import com.belrofen.taxi.databinding.FragmentHistoryBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.dto.toOffer
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pe.com.dorravio.activity.NXFragment
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bus.NXEventBus
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.selnelia.bean.BeanMapper
import timber.log.Timber

class FragHistoryAssigned : NXFragment(), HistoryView {

    private lateinit var binding: FragmentHistoryBinding

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        // The view can be created again while the fragment is still registered, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.txvHistory.text = getString(R.string.str_history_ongoing_title)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        // The adapter is lazy, so it is first created here and reused when the view is rebuilt.
        binding.recyclerView.adapter = adapter

        // A swipe runs the same load as onResume, and the indicator is cleared when a response
        // arrives.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.loadPast()
        }
    }

    private val presenter: HistoryPresenterImpl by lazy {
        HistoryPresenterImpl(this, this@FragHistoryAssigned)
    }

    private val adapter by lazy {
        // The preferences are written before requestService runs and before the activity finishes,
        // and a missing polyline is stored as an empty string.
        AdapterHistoryAssigned {
            ClientPreferences.setServiceType(
                BeanMapper.toJson(it.serviceType?.toOffer()))
            ClientPreferences.setPolyline(it.route?.overviewPolyline ?: "")
            presenter.requestService(it)
            activity?.finish()
        }
    }

    private fun onOngoingLoaded(data: Any?) {
        // The response is expected to be a List<BeanOngoingResponse>, so a null or different
        // object throws here.
        val mItems = data as List<BeanOngoingResponse>

        // An empty list hides the recycler entirely.
        if (mItems.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.GONE
        }

        // The adapter is given its own mutable copy of the list.
        adapter.items = mItems.toMutableList()
    }

    /**
     * This dialog is created once, reused for codes 3002 and 5001, and logs out when dismissed.
     */
    private val errorDialog by lazy {
        DialogError(requireContext()) {
            logoutFragment()
        }
    }

    private fun showError(message: String) {
        val context = context
        // It is skipped when the fragment has no context or the activity is finishing, and each
        // call builds a new dialog with an empty callback.
        if (context != null && !isActivityFinished(activity)) {
            DialogError(context) {
            }.showMessage(message, false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        try {
            // A non-numeric key throws NumberFormatException, which is caught below, and a null
            // key matches no branch.
            val eventKey = event.key?.toInt()
            when (eventKey) {
                11, 12 -> {
                    presenter.loadPast()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // The indicator is shown before loading and is cleared by subHttpResponse for any result.
        binding.swipeRefreshLayout.isRefreshing = true
        presenter.loadPast()
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processId = nxConnectionObject.processID
        // The indicator is cleared before branching, so every result, including those for other
        // processes, stops it.
        binding.swipeRefreshLayout.isRefreshing = false
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> {
                // Successful responses for other process IDs are ignored.
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED) {
                    onOngoingLoaded(nxConnectionObject.objectResponse)
                }
            }

            NXConnectionUtil.APP_ERROR -> {
                // Choosing retry reruns the same load, and no dialog is shown once the activity is
                // finishing.
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED && !isActivityFinished(activity)) {
                    DialogRetry(requireContext()).showMessage(
                        nxConnectionObject.message
                    ) {
                        presenter.loadPast()
                    }
                }
            }

            NXConnectionUtil.TIMEOUT -> {
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED && !isActivityFinished(activity)) {
                    DialogRetry(requireContext()).showMessage(
                        nxConnectionObject.message
                    ) {
                        presenter.loadPast()
                    }
                }
            }

            else -> {

                // The response must be a BeanConnection. Code 3002 or 5001 shows its detail in the
                // logout dialog, while any other code or a null response shows the generic
                // message.
                nxConnectionObject.objectResponse?.also {
                    it as BeanConnection
                    when (it.code) {
                        3002, 5001 -> {
                            errorDialog.showMessage(it.detail, true)
                        }

                        else -> {
                            showError(nxConnectionObject.message)
                        }
                    }
                } ?: run {
                    showError(nxConnectionObject.message)
                }
            }
        }
    }
}
