/*
 * Screen for searching and picking a cost center. It reads the flow, the other-user JSON and a
 * preselected id from the launching intent. It loads once on the first resume, then reloads when
 * the trimmed search text is longer than two characters, after a 2-second delay that any further
 * edit cancels. Requests go from the presenter to the interactor, and responses return through
 * subHttpResponse, which fills the adapter or shows an error. Confirm sends the selected item back
 * as JSON with RESULT_OK.
 */
package com.belrofen.taxi.apocalypse.activity.costcenter.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.costcenter.interfaces.CostCenterView
import com.belrofen.taxi.apocalypse.activity.costcenter.presenter.CostCenterPresenterImpl
import com.belrofen.taxi.apocalypse.activity.costcenter.view.adapter.AdapterCostCenter
import com.belrofen.taxi.apocalypse.activity.costcenter.view.flow.CostCenterFLow
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityCostCenterBinding
import java.util.Timer
import java.util.TimerTask
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.CoroutinesAsyncTask
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActCostCenter : NXActivity(), CostCenterView {

    private lateinit var binding: ActivityCostCenterBinding
    private var adapter: AdapterCostCenter? = null
    private var task: CoroutinesAsyncTask<*, *, *>? = null
    private val flow: CostCenterFLow by lazy {
        // An extra value of 1 selects OTHER_USER; any other value, including a missing extra (0),
        // selects ME.
        if (intent.getIntExtra("CostCenterFlow", 0) == 1) CostCenterFLow.OTHER_USER else CostCenterFLow.ME
    }
    private val beanBookingForOtherUser: BeanBookingForOtherUser? by lazy {
        // Parsed only on first access, which happens only in the OTHER_USER branch of
        // loadCostCenters.
        BeanMapper.fromJson(
            intent.getStringExtra("ForOtherUser"),
            BeanBookingForOtherUser::class.java
        )
    }
    private val costCenterId: Int by lazy {
        // Defaults to -1 when the extra is missing and is handed to the adapter as the preselected
        // id.
        intent.getIntExtra("CostCenterId", -1)
    }
    private val costCenterPresenterImpl: CostCenterPresenterImpl by lazy {
        createPresenterImpl(this)
    }
    /**
     * Cleared after the first load, so coming back to this screen does not reload and replace the
     * current search results.
     */
    private var loadCostCenterOnResume: Boolean = true
    /**
     * Starts non-null so the cancel calls in the second watcher and in onDestroy have a timer to
     * stop even before any search is scheduled.
     */
    private var timer: Timer? = Timer()
    private val dialogError: DialogError by lazy {
        createDialogError(this)
    }


    /**
     * Inflate view binding and layout.
     */
    override fun fnSetControls() {
        binding = ActivityCostCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {

            setCompactToolbar(
                accToolbar,
                true
            )

            adapter = AdapterCostCenter(::onAdapterSelected)
            adapter?.setSelectedCostCenter(costCenterId)

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter

            accTilName.editText?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs after the second watcher's onTextChanged, so any pending search has already
                // been cancelled when a new one is scheduled.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        val size = s.toString().trim().length
                        // Example: "ab " trims to 2 characters, so it only stops the spinner, and
                        // no stale search fires because the pending timer was already cancelled;
                        // "abc" schedules a search.
                        if (size > 2) {
                            progressBar.isIndeterminate = true
                            // A new Timer is needed because a cancelled java.util.Timer cannot
                            // schedule tasks again.
                            timer = Timer()
                            timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    // The TimerTask runs on the timer's background thread, and
                                    // loadCostCenters reads and updates views, so it is posted to
                                    // the UI thread.
                                    runOnUiThread { loadCostCenters() }
                                }
                            }, 2000)
                        } else {
                            progressBar.isIndeterminate = false
                        }
                    }
                }

            })

            // Every text change cancels the pending delayed search, so only the last edit within 2
            // seconds triggers a request.
            accTilName.editText?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    timer?.cancel()
                }

                override fun afterTextChanged(s: Editable?) {}

            })

            accBtnConfirm.setSafeClickListener { view ->
                adapter?.selectedItem?.let {
                    finishWithResult(it)
                } ?: let {
                    showError(getString(R.string.str_cost_center_error))
                }
            }
        }
    }

    /**
     * Loads the cost centers on the first resume.
     */
    override fun onResume() {
        super.onResume()
        if (loadCostCenterOnResume) {
            loadCostCenters()
        }
    }

    /**
     * Stops any pending search timer.
     */
    override fun onDestroy() {
        // Stops a scheduled search from calling loadCostCenters after the activity is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Routes HTTP responses for cost-center loading.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // Only a successful response with the cost-center process id fills the list; other
        // successful process ids are ignored.
        if (nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK) {
            if (nxConnectionObject.processID == ProcessHTTP.ProfileHTTP.PROCESS_GET_COST_CENTERS) {
                showCostCenters(nxConnectionObject.objectResponse)
            }
        } else {
            // Any failure stops the spinner before the error is shown.
            binding.progressBar.isIndeterminate = false
            nxConnectionObject.objectResponse?.let { response ->
                when ((response as BeanConnection).code) {
                    3002, 5001 -> dialogError.showMessage(response.detail, true)
                    else -> showError(nxConnectionObject.message)
                }
            } ?: let {
                showError(nxConnectionObject.message)
            }

        }
    }

    /**
     * Requests cost centers for the selected client or other-user flow.
     */
    private fun loadCostCenters() {
        // Cancels the previous request so an older response cannot overwrite newer results; the
        // callback then stores the new task.
        task?.cancel(true)
        costCenterPresenterImpl.fetchCostCenters(
            binding.accTilName.getTextOrEmpty(),
            when (flow) {
                CostCenterFLow.ME -> {
                    null
                }
                CostCenterFLow.OTHER_USER -> {
                    beanBookingForOtherUser
                }
            }
        ) { activeTask -> task = activeTask }
        // Set after the first request starts, so later resumes skip the load.
        loadCostCenterOnResume = false
    }

    /**
     * Shows a modal error dialog.
     */
    private fun showError(message: String) {
        // The dialog action is empty, so dismissing it only closes the dialog.
        DialogError(context) { }.showMessage(message, false)
    }

    /**
     * Updates the adapter with the returned cost centers.
     */
    private fun showCostCenters(response: Any?) {
        // The response for this process id is taken to be a list of cost centers.
        val list = response as List<BeanProfileCostCenterResponse>
        binding.progressBar.isIndeterminate = false
        with(adapter) {
            val items = list.toMutableList()
            // The adapter position is reset to -1 before the new list replaces the old items.
            this?.setPosition(-1)
            this?.items = items
        }
        with(binding) {
            // The list is hidden when the search returns no cost centers.
            recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Marks the tapped cost center as the selected one.
     */
    private fun onAdapterSelected(beanProfileCostCenterResponse: BeanProfileCostCenterResponse) {
        adapter?.setSelectedCostCenter(beanProfileCostCenterResponse.id)
        // Rebinds every row, including the one that was selected before.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the selected cost center to the caller activity.
     */
    fun finishWithResult(costCenter: BeanProfileCostCenterResponse) {
        val intent = Intent()
        // The caller reads the result from the "CostCenter" extra as JSON.
        intent.putExtra("CostCenter", BeanMapper.toJson(costCenter))
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        /**
         * Creates the presenter for this activity.
         */
        private fun createPresenterImpl(activity: ActCostCenter): CostCenterPresenterImpl {
            // The activity is passed both as the CostCenterView and as the IConnection that
            // receives HTTP responses.
            return CostCenterPresenterImpl(activity, activity)
        }

        /**
         * Dialog for error codes 3002 and 5001; its action logs the user out.
         */
        private fun createDialogError(actCostCenter: ActCostCenter): DialogError {
            // Built lazily, and it holds this activity so its action can log out from here.
            return DialogError(actCostCenter.context) { actCostCenter.logout() }
        }
    }
}
