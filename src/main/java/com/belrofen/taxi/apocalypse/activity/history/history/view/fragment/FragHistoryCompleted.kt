/*
 * Shows completed trips as a paged RecyclerView list, requesting pages through the presenter and
 * handling each reply in subHttpResponse. A reset (on resume, pull-to-refresh or bus key 8) clears
 * the list and asks for page 1. Scrolling to the last row adds a null placeholder row and asks for
 * the current page. The reply removes that placeholder, appends the results and advances page. The
 * items list, page and loading are shared across these paths, and every change to items is
 * followed by an adapter notify call.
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
import timber.log.Timber

class FragHistoryCompleted : NXFragment(), HistoryView {

    private val presenter by lazy { HistoryPresenterImpl(this, this) }
    private lateinit var binding: FragmentHistoryBinding
    /**
     * True only while a null placeholder row sits at the end of items, which blocks further page
     * requests from scrolling.
     */
    private var loading = false
    /**
     * The adapter is given this same list, so any change here needs a matching notify call; null
     * entries are placeholder rows.
     */
    private val items: MutableList<BeanHistoryResult?> = ArrayList()
    /**
     * Page to request next, set back to 1 on every reset and advanced only after a non-empty page
     * arrives.
     */
    private var page = 1
    private val adapter = AdapterHistoryCompleted(items) { openDetail(it) }
    /**
     * Lazy, so requireContext runs only when the first 3002 or 5001 reply arrives, while the
     * fragment is attached.
     */
    private val errorDialog by lazy { createErrorDialog() }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        // EventBus throws if the same subscriber registers twice, and a new view can be built
        // while this fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val windowManager =
            ApplicationClass.getInstance2().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val density = displayMetrics.density
        // Screen width in dp minus 40, turned back to pixels: 1080 px at density 3.0 gives 360 dp,
        // then 320 dp, then 960 px.
        adapter.pixels = (((widthPixels / density).toInt() - 40) * density).toInt()

        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.txvHistory.text = getString(R.string.str_history_past_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Paging by scroll starts only once more than three rows are in the list.
                if (items.size > 3) {
                    val layoutManager: LinearLayoutManager? =
                        recyclerView.layoutManager as LinearLayoutManager?
                    // Load the next page once the last item becomes visible
                    if (!loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == items.size - 1) {
                        // With loading set, further scroll events do nothing until the reply
                        // clears the flag.
                        loadHistory(true, false)
                    }
                }
            }
        }
        )
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        try {
            // A key that is not numeric throws here and is only logged by the catch below.
            val eventKey = event.key?.toInt()
            if (eventKey != null) {
                if (eventKey == 8) {
                    // Key 8 reloads from page 1, without a placeholder row.
                    loadHistory(false, true)
                    return
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the spinner at once; it is hidden again at the top of subHttpResponse for any
        // reply.
        binding.swipeRefreshLayout.isRefreshing = true
        loadHistory(false, true)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        binding.swipeRefreshLayout.isRefreshing = false
        val processID = nxConnectionObject.processID
        val resultID = nxConnectionObject.resultID
        if (resultID == NXConnectionUtil.SERVER_OK) {
            if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED) {
                onHistoryResponse(nxConnectionObject.objectResponse)
            }
        } else if (resultID == NXConnectionUtil.TIMEOUT || resultID == NXConnectionUtil.APP_ERROR) {
            if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED) {
                if (!isActivityFinished(activity)) {
                    // Retry calls reloadHistory, which asks again for the same page without
                    // resetting the list.
                    DialogRetry(requireContext()).showMessage(
                        nxConnectionObject.message
                    ) { reloadHistory() }
                }
            }
        } else {
            // On other failures, the placeholder is dropped so the list ends with real rows again;
            // after removeAt, the new size equals the removed row's index.
            if (loading && processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED) {
                loading = false
                items.removeAt(items.size - 1)
                adapter.notifyItemRemoved(items.size)
            }
            val data = nxConnectionObject.objectResponse
            if (data != null) {
                val response = data as BeanConnection
                // These two codes show the server detail in the shared dialog, whose dismiss
                // callback logs the user out.
                if (response.code == 3002 || response.code == 5001) {
                    errorDialog.showMessage(response.detail, true)
                } else {
                    showError(nxConnectionObject.message)
                }
            } else {
                showError(nxConnectionObject.message)
            }
        }
    }

    private fun showError(message: String?) {
        if (context != null) {
            if (!isActivityFinished(activity)) {
                // The callback does nothing, so closing this dialog only dismisses it.
                DialogError(requireContext()) { noOp() }.showMessage(
                    message, false
                )
            }
        }
    }

    private fun noOp() {

    }

    private fun onHistoryResponse(responseObject: Any?) {
        // This cast is outside the try below, so a reply of another type throws here.
        val responseDTO = responseObject as BeanHistoryResponse
        val results = responseDTO.results
        if (results != null) {
            binding.recyclerView.visibility = View.VISIBLE
            try {
                if (results.isNotEmpty()) {
                    // The placeholder goes first so the new rows follow the real ones; the removed
                    // index is the list size after removal.
                    if (loading) {
                        items.removeAt(items.size - 1)
                        val scrollPosition = items.size
                        adapter.notifyItemRemoved(scrollPosition)
                    }
                    items.addAll(results)
                    adapter.notifyDataSetChanged()
                    // An empty page leaves page unchanged, so a later scroll asks for the same
                    // page again.
                    page++
                } else {
                    if (loading) {
                        items.removeAt(items.size - 1)
                        val scrollPosition = items.size
                        adapter.notifyItemRemoved(scrollPosition)
                    }
                    // An empty first page hides the list; an empty later page keeps the rows
                    // already shown.
                    if (page == 1) {
                        binding.recyclerView.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                // On any error while updating the list, the adapter redraws all rows.
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.recyclerView.visibility = View.GONE
        }
        // Cleared on every path, which lets scrolling ask for another page.
        loading = false
    }

    private fun loadHistory(showProgress: Boolean, refresh: Boolean) {
        if (showProgress) {
            loading = true
            items.add(null)
            adapter.notifyItemInserted(items.size - 1)
        }
        // This runs after the progress step, so if both flags were true the clear would also drop
        // the new placeholder and reset loading.
        if (refresh) {
            page = 1
            loading = false
            items.clear()
            adapter.notifyDataSetChanged()
        }
        // The reply comes back later through subHttpResponse.
        presenter.requestNextPage(page)
    }

    private fun reloadHistory() {
        loadHistory(false, false)
    }

    private fun onRefreshRequested() {
        loadHistory(false, true)
    }

    private fun openDetail(it: BeanHistoryResult) {
        val detail = Intent(context, ActCompleteDetail::class.java)
        // The trip is passed to the detail screen as JSON under the key HistoryResult.
        detail.putExtra("HistoryResult", BeanMapper.toJson(it))
        startActivity(detail)
    }

    private fun createErrorDialog(): DialogError {
        return DialogError(requireContext()) { dismissError() }
    }

    private fun dismissError() {
        // Closing the 3002 or 5001 dialog logs the user out.
        logoutFragment()
    }

}
