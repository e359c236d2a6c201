/*
 * Shows one list that joins assigned services with ongoing ones, and opens the service the user
 * taps. On resume, presenter.loadPast runs. A successful PROCESS_HISTORY_ASSIGNED response goes to
 * showHistory, which resets dispatches and calls presenter.loadOngoing. showServices then appends
 * the ongoing entries, stops the spinner and hands the list to the adapter. Swipe refresh and bus
 * keys 11 or 12 restart the same chain. Failures either offer a retry or show an error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.ApplicationClass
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
import pe.com.selnelia.util.SDPreference
import timber.log.Timber

class FragHistoryAssignedMerge : NXFragment(), HistoryView {
    private lateinit var binding: FragmentHistoryBinding

    private val presenter by lazy { HistoryPresenterImpl(this, this) }

    private val adapter by lazy {
        // A tapped entry with dispatch set stores its jsonDispatch under the multi-process
        // preference key ServicioCurso, calls finish() and starts the progress activity class from
        // ApplicationClass. Any other entry stores its service type as JSON and its polyline, is
        // sent to presenter.requestService, and the host activity is finished.
        AdapterHistoryAssigned { beanHistoryResponse: BeanOngoingResponse ->
            if (beanHistoryResponse.dispatch) {
                SDPreference.putMultiProcessString(context, "ServicioCurso", beanHistoryResponse.jsonDispatch)
                finish()
                val intent = Intent(context, ApplicationClass.instance.getProgressActivityClass())
                startActivity(intent)
            } else {
                ClientPreferences.setServiceType(BeanMapper.toJson(beanHistoryResponse.serviceType?.toOffer()))
                ClientPreferences.setPolyline(
                    beanHistoryResponse.route?.overviewPolyline ?: "")
                presenter.requestService(beanHistoryResponse)
                activity?.finish()
            }
        }
    }

    /**
     * Built once on first use and kept for codes 3002 and 5001; its callback reaches
     * logoutFragment through restartService. showError, by contrast, builds a new dialog each
     * time.
     */
    private val dialog by lazy { DialogError(requireContext()) { restartService() } }

    private fun restartService() {
        logoutFragment()
    }

    /**
     * Holds the merged list. showHistory replaces its content and showServices only appends, so
     * showHistory must run first in each load or entries repeat.
     */
    private var dispatches = mutableListOf<BeanOngoingResponse>()

    private fun showError(message: String?) {
        val context = context
        // Skips the dialog when the fragment is detached or its activity is finished.
        if (context != null && !isActivityFinished(activity)) {
            DialogError(context) {}.showMessage(message, false)
        }
    }

    // Replaces the list with the assigned services, then asks for the ongoing ones to merge in
    override fun showHistory(list: List<*>) {
        dispatches.clear()
        dispatches.addAll(list as List<BeanOngoingResponse>)
        presenter.loadOngoing()
    }

    override fun showServices(services: List<*>) {
        // Entries that are not BeanOngoingResponse are dropped instead of failing a cast.
        val dispatch = services.filterIsInstance<BeanOngoingResponse>()
        binding.swipeRefreshLayout.isRefreshing = false
        dispatches.addAll(dispatch)

        // The list is hidden only when both the assigned part and the ongoing part are empty.
        if (dispatches.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.GONE
        }

        adapter.items = dispatches
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // The check keeps a repeated view creation from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        return binding.root
    }

    override fun fnSetControls(view: View, savedInstance: Bundle?) {
        binding.txvHistory.text = getString(R.string.str_history_ongoing_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { reload() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread. A key of 11 or 12 reloads, and other numbers are ignored. A key
     * that is not a number makes parseInt throw, and the exception is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        try {
            val message =
                event.key?.let { Integer.parseInt(it) }

            if (message == 11 || message == 12) {
                reload()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun onResume() {
        super.onResume()

        // Each return to the screen turns the spinner on and reloads starting from the assigned
        // part. showServices or an error branch turns it off.
        binding.swipeRefreshLayout.isRefreshing = true
        presenter.loadPast()
    }

    private fun reload() {
        presenter.loadPast()
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val resultID = nxConnectionObject.resultID
        val processID = nxConnectionObject.processID
        when (resultID) {
            NXConnectionUtil.SERVER_OK -> {
                // A success for any other process ID changes nothing here.
                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED) {
                    showHistory(nxConnectionObject.objectResponse as List<BeanOngoingResponse>)
                }
            }
            NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> {
                binding.swipeRefreshLayout.isRefreshing = false

                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED) {
                    // The retry dialog appears only for the assigned request and only while the
                    // activity is alive. Its action calls loadPast again.
                    if (!isActivityFinished(activity)) {
                        val dialogRetry = DialogRetry(requireContext())
                        dialogRetry.showMessage(nxConnectionObject.message) {
                            presenter.loadPast()
                        }
                    }
                }
            }
            else -> {
                binding.swipeRefreshLayout.isRefreshing = false

                // Codes 3002 and 5001 show the shared dialog and return, so the generic error is
                // skipped.
                val beanConnection = nxConnectionObject.objectResponse as BeanConnection?
                if (beanConnection != null) {
                    when (beanConnection.code) {
                        3002, 5001 -> {
                            dialog.showMessage(beanConnection.detail, true)
                            return
                        }
                    }
                }

                showError(nxConnectionObject.message)
            }
        }
    }
}
