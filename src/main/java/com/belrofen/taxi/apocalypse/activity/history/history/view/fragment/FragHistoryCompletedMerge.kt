/*
 * Shows completed trips as a list that is paged on the client, four rows at a time. Server results
 * arrive through subHttpResponse and are collected in allResults. showHistory sorts everything
 * newest first and splits it into pages, and applyPageResult appends one page after a one-second
 * delay. Scrolling to the bottom adds a null placeholder row and applies the next page.
 * Swipe-to-refresh, onResume and event key 8 each clear the state and ask the presenter for page
 * 1. currentPage, loadingMore and the three lists are shared by all these paths.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.history.complete.view.ActCompleteDetail
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryView
import com.belrofen.taxi.apocalypse.activity.history.history.presenter.HistoryPresenterImpl
import com.belrofen.taxi.apocalypse.activity.history.history.view.adapter.AdapterHistoryCompleted
import com.belrofen.taxi.apocalypse.util.logoutFragment
import com.belrofen.taxi.databinding.FragmentHistoryBinding

import dev.tornelor.common.misc.isActivityFinished

import nexus.client.logic.R
import nexus.client.logic.model.bean.history.BeanHistoryResponse
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.net.util.ProcessHTTP

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pe.com.dorravio.activity.NXFragment
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.bus.NXEventBus
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.utils.date.NXDateTime

import timber.log.Timber

class FragHistoryCompletedMerge : NXFragment(), HistoryView {

    private lateinit var binding: FragmentHistoryBinding

    /**
     * True while a null placeholder row sits at the end of historyItems; it blocks further
     * scroll-triggered loads and tells applyPageResult to remove that row first.
     */
    private var loadingMore = false

    private val presenterLazy = lazy{ createPresenter() }

    /**
     * Rows bound to the adapter; nullable so that a null entry can stand for the loading-more row.
     */
    private val historyItems = ArrayList<BeanHistoryResult?>()

    /**
     * One-based index of the next page to show; applyPageResult reads pagedResults[currentPage -
     * 1].
     */
    private var currentPage = 1

    /**
     * Every result received since the last refresh, unsorted.
     */
    private var allResults : ArrayList<BeanHistoryResult> = ArrayList()

    /**
     * allResults sorted and cut into pages of up to four, rebuilt on each showHistory call.
     */
    private var pagedResults: MutableList<List<BeanHistoryResult>> = ArrayList()

    /**
     * The adapter holds this same historyItems instance, so every change to the list is followed
     * by a notify call.
     */
    private val adapter = AdapterHistoryCompleted(historyItems){ openDetail(it) }

    private val errorDialogLazy = lazy{ createErrorDialog() }

    private fun getErrorDialog() = errorDialogLazy.value

    private fun getPresenter() = presenterLazy.value

    // Shows the next page after a short delay
    private fun loadNextPageDelayed() {
        runDelayed({ applyPageResult() }, 1000L)
    }

    private fun applyPageResult() {

        binding.swipeRefreshLayout.isRefreshing = false

        try {

            // Past the last page this index throws, and the catch below only refreshes the
            // adapter. Example: 10 results give pages of 4, 4 and 2, so after three loads
            // currentPage is 4 and pagedResults[3] is out of range.
            val dispatch = pagedResults[currentPage - 1]

            binding.recyclerView.visibility = View.VISIBLE

            if (dispatch.isNotEmpty()) {

                if(loadingMore){
                    // Drops the null placeholder added by updateLoadState before the real rows are
                    // appended.
                    historyItems.removeAt(historyItems.size - 1)
                    adapter.notifyItemRemoved(historyItems.size)
                }

                historyItems.addAll(dispatch)
                adapter.notifyDataSetChanged()

                // Advances only after a non-empty page has been shown.
                currentPage++

            } else {

                if(loadingMore) {
                    historyItems.removeAt(historyItems.size - 1)
                    adapter.notifyItemRemoved(historyItems.size)
                }

                // An empty first page means there is nothing to show, so the list is hidden.
                if (currentPage == 1){
                    binding.recyclerView.visibility = View.GONE
                }

            }

        } catch (e: Exception) {
            adapter.notifyDataSetChanged()
        }

        // Reset on every path, including the exception, so that scrolling can ask for more again.
        loadingMore = false

    }

    private fun showError(content: String) {
        getContext()?.let { if (!isActivityFinished(activity)) DialogError(
            it
        ) { doNothing() }.showMessage(content, false) }
    }

    private fun doNothing()
    {

    }

    private fun handleHistoryResponse(responseObject: Any?) {

        // Unchecked cast: a response of any other type throws ClassCastException here.
        val oResponse: BeanHistoryResponse = responseObject as BeanHistoryResponse

        // Results accumulate in allResults; anything later passed to showHistory is merged
        // and sorted with them.
        oResponse.results?.let { allResults.addAll(it) }

        getPresenter().loadBooking()

    }

    private fun createErrorDialog() : DialogError {
        // Built once, on first use; requireContext throws if the fragment is detached at that
        // moment. The dialog's callback logs out through retryFromError.
        return DialogError(
            requireContext()
        ) {
            retryFromError()
        }
    }

    private fun createPresenter(): HistoryPresenterImpl {
        return HistoryPresenterImpl(this, this)
    }

    private fun retryFromError() {
        logoutFragment()
    }

    private fun refreshList() {
        updateLoadState(loading = false,  refresh = true)
    }

    override fun showHistory(history: List<*>) {
        val dispatch = history.filterIsInstance<BeanHistoryResult>()
        allResults.addAll(dispatch)
        // Pages of four, newest service first
        this.pagedResults = allResults.sortedByDescending {
            // A missing serviceDateTime is passed as an empty string with the same pattern.
            NXDateTime.getDate(it.serviceDateTime ?: "", "yyyy-MM-dd'T'HH:mm:ssXXX")
        }.chunked(4).toMutableList()
        // Schedules a page only if the next one exists. Otherwise, when there are no results at
        // all, it stops the spinner and hides the list.
        if (currentPage <= this.pagedResults.size) {
            loadNextPageDelayed()
        } else if (this.pagedResults.isEmpty()) {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.recyclerView.visibility = View.GONE
        }

    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // The guard avoids a double registration when the view is rebuilt for the same fragment
        // instance; the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val windowManager = ApplicationClass.getInstance2().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val  density = outMetrics.density
        // Width in dp, truncated. Example: 1080 px at density 2.75 gives 392 dp, and 352 dp after
        // the 40 dp margin, which is 968 px.
        val  dpWidth  = (outMetrics.widthPixels / density).toInt()

        adapter.pixels = ((dpWidth - 40) * density).toInt()

        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.txvHistory.text = getString(R.string.str_history_past_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging starts only when the list has more than three rows, the last row is fully
                // visible and no load is pending.
                if(historyItems.size > 3) {
                    val linearLayoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                    if (!loadingMore && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == historyItems.size - 1) {
                        updateLoadState(loading = true, refresh = false)
                    }
                }
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshList()
        }

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        try {

            // A non-numeric key throws NumberFormatException, which is logged below.
            val key : Int? = event.key?.toInt()

            when(key){

                // Key 8 triggers the same full reload as swipe-to-refresh.
                8 -> {
                    updateLoadState(loading = false, refresh = true)
                }
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun updateLoadState(loading: Boolean, refresh: Boolean) {
        // Loading more needs a page that is not yet shown. The placeholder row is appended now,
        // and the page replaces it after the delay.
        if (loading && currentPage <= this.pagedResults.size) {
            this.loadingMore = true
            this.historyItems.add(null)
            this.adapter.notifyItemInserted(this.historyItems.size - 1)
            if (currentPage <= this.pagedResults.size) {
                loadNextPageDelayed()
            }
        }
        if(refresh) {
            // All local state is cleared before the request, so the new response is merged only
            // with itself and not with stale results.
            this.currentPage = 1
            this.historyItems.clear()
            this.adapter.notifyDataSetChanged()
            this.allResults.clear()
            this.pagedResults.clear()
            // Later results come back through subHttpResponse and handleHistoryResponse.
            getPresenter().requestNextPage(this.currentPage)
        }
    }

    private fun reloadPage() {
        updateLoadState(loading = false, refresh = false)
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, shows the spinner and reloads from page 1, dropping
        // rows already shown.
        binding.swipeRefreshLayout.isRefreshing = true
        updateLoadState(loading = false, refresh = true)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {

        val pID            = nxConnectionObject.processID
        val resultID       = nxConnectionObject.resultID

        when (resultID) {

            // Only the completed-history process is handled; successes for other process IDs are
            // ignored.
            NXConnectionUtil.SERVER_OK ->{
                when (pID) {
                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED -> {
                        handleHistoryResponse(nxConnectionObject.objectResponse)
                    }

                }
            }

            NXConnectionUtil.TIMEOUT,
            NXConnectionUtil.APP_ERROR -> {
                when (pID) {
                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED -> {
                        // Timeouts and app errors offer a retry dialog, shown only while the
                        // activity is not finishing.
                        if (!isActivityFinished(activity)) DialogRetry(requireContext()).showMessage(
                            nxConnectionObject.message
                        ) { reloadPage() }
                    }
                }
            }

            else -> {

                val objectResponse = nxConnectionObject.objectResponse
                if (objectResponse != null) {
                    // Unchecked cast: a non-null response of another type throws here.
                    val oConnection: BeanConnection =
                        objectResponse as BeanConnection

                    when (oConnection.code) {
                        // Codes 3002 and 5001 reuse the lazily built error dialog, whose callback
                        // logs out. Other codes and null responses get a new dialog whose callback
                        // does nothing.
                        3002,
                        5001 -> getErrorDialog().showMessage(oConnection.detail, true)
                        else -> {
                            showError(nxConnectionObject.message)
                        }
                    }
                } else {
                    showError(nxConnectionObject.message)
                }

            }

        }

    }

    private fun openDetail(it: BeanHistoryResult) {
        val intent = Intent(context, ActCompleteDetail::class.java).apply {
            // The result travels as JSON under the key HistoryResult, so the reading side must use
            // that key.
            putExtra("HistoryResult", BeanMapper.toJson(it))
        }
        startActivity(intent)
    }

}
