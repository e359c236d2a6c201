/*
 * Shows booking history one page at a time and opens the detail screen for a tapped booking.
 * loadBookings and subHttpResponse share listData, pageNumber and isLoading. loadBookings may
 * reset them for a refresh or append a null placeholder row, then asks the presenter for page
 * pageNumber of pageSize items. A successful PROCESS_HISTORY_BOOKING response removes the
 * placeholder, appends the results and advances pageNumber. Resume, swipe refresh and bus keys 11
 * or 12 start over at page 1, while scrolling to the last row fetches the next page.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.history.booking.view.ActBookingDetail
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryView
import com.belrofen.taxi.apocalypse.activity.history.history.presenter.HistoryPresenterImpl
import com.belrofen.taxi.apocalypse.activity.history.history.view.adapter.AdapterHistoryBooking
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

class FragHistoryBooking : NXFragment(), HistoryView {
    private lateinit var binding: FragmentHistoryBinding

    private val presenter by lazy { HistoryPresenterImpl(this, this) }
    /**
     * Holds the booking rows, plus at most one null at the end that marks a page being fetched.
     * The list is handed to the adapter at construction, so each change to it is followed by a
     * notify call.
     */
    private val listData = mutableListOf<BeanHistoryResult?>()
    /**
     * The next page to request. It starts at 1, grows by one only after a non-empty page, and goes
     * back to 1 on refresh.
     */
    private var pageNumber = 1
    private var pageSize = 4

    /**
     * True while a scroll-triggered page is in flight, so the scroll listener does not request
     * another one.
     */
    private var isLoading = false

    /**
     * A tap serializes the booking to JSON under the extra HistoryResult and opens
     * ActBookingDetail.
     */
    private val adapter =
        AdapterHistoryBooking(listData) { item: BeanHistoryResult ->
            val intent = Intent(context, ActBookingDetail::class.java)
            intent.putExtra("HistoryResult", BeanMapper.toJson(item))
            startActivity(intent)
        }


    /**
     * Shown only for codes 3002 and 5001; its callback reaches logoutFragment through
     * restartService.
     */
    private val dialog by lazy { DialogError(requireContext()) { restartService() } }

    private fun restartService() {
        logoutFragment()
    }

    private fun showError(message: String?) {
        val context = context
        if (context != null && !isActivityFinished(activity)) {
            DialogError(context) {}.showMessage(message, false)
        }
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return binding.root
    }

    override fun fnSetControls(view: View, savedInstance: Bundle?) {
        binding.txvHistory.text = getString(R.string.str_history_booking_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // Loads the next page once the last item is reached
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Paging starts only with more than three rows. Example: page 1 brings 4 rows;
                // when index 3 becomes fully visible and no fetch is running, loadBookings(true,
                // false) requests page 2.
                if (listData.size > 3) {
                    val linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                    if (!isLoading && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == listData.size - 1) {
                        loadBookings(true, false)
                    }
                }
            }
        })

        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
    }

    private fun onRefreshRequested() {
        loadBookings(false, true)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        try {
            // A key of 11 or 12 restarts from page 1. A non-numeric key throws in parseInt and is
            // only logged.
            val message = event.key?.let { Integer.parseInt(it) }

            if (message == 11 || message == 12) {
                loadBookings(false, true)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.swipeRefreshLayout.isRefreshing = true
        // Each resume clears the list and reloads page 1 with the spinner on.
        loadBookings(isLoading = false, isRefresh = true)
    }

    /**
     * The parameter isLoading shadows the field, so the field is written through this. Scrolling
     * passes (true, false), refreshes pass (false, true), and the retry passes (false, false),
     * which requests the current page again without changing any state.
     */
    private fun loadBookings(isLoading: Boolean, isRefresh: Boolean) {
        if (isLoading) {
            this.isLoading = true
            // The null row marks the bottom while the next page loads, and it is removed when a
            // response arrives.
            listData.add(null)
            adapter.notifyItemInserted(listData.size - 1)
        }

        // When a refresh runs, it also drops any placeholder and clears the flag. Because the flag
        // is cleared, the next response does not remove a real row as if it were the placeholder.
        if (isRefresh) {
            pageNumber = 1
            this.isLoading = false
            listData.clear()
            adapter.notifyDataSetChanged()
        }

        presenter.requestPage(pageNumber, pageSize)
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // The spinner stops for every response, whatever its process ID.
        binding.swipeRefreshLayout.isRefreshing = false

        val resultID = nxConnectionObject.resultID
        val processID = nxConnectionObject.processID

        when (resultID) {
            NXConnectionUtil.SERVER_OK -> {
                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING) {
                    val beanHistoryResponse = nxConnectionObject.objectResponse as BeanHistoryResponse
                    val results = beanHistoryResponse.results
                    if (results != null) {
                        binding.recyclerView.visibility = View.VISIBLE

                        if (results.isNotEmpty()) {
                            // The placeholder sits at the last index, and after removal the old
                            // index equals the new size. Example: 4 rows plus the placeholder give
                            // size 5; removal leaves 4, and index 4 is reported.
                            if (isLoading) {
                                listData.removeAt(listData.size - 1)
                                val scrollPosition = listData.size
                                adapter.notifyItemRemoved(scrollPosition)
                            }

                            listData.addAll(results)
                            adapter.notifyDataSetChanged()

                            // Example: page 1 with 4 results moves pageNumber to 2 for the next
                            // scroll fetch.
                            pageNumber++
                        } else {
                            if (isLoading) {
                                listData.removeAt(listData.size - 1)
                                val scrollPosition = listData.size
                                adapter.notifyItemRemoved(scrollPosition)
                            }

                            // An empty first page hides the list. An empty later page leaves the
                            // rows shown and pageNumber unchanged, so reaching the end again asks
                            // for the same page.
                            if (pageNumber == 1) {
                                binding.recyclerView.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.recyclerView.visibility = View.GONE
                    }

                    isLoading = false
                }
            }
            NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> {
                // A timeout or app error leaves the placeholder and isLoading as they are, so a
                // successful retry still removes the placeholder.
                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING) {
                    if (!isActivityFinished(activity)) {
                        val dialogRetry = DialogRetry(requireContext())
                        dialogRetry.showMessage(nxConnectionObject.message) { loadBookings(false, false) }
                    }
                }
            }
            else -> {
                // Other failures drop the placeholder of a scroll fetch before any dialog appears,
                // so the list ends with real rows.
                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING && isLoading) {
                    listData.removeAt(listData.size - 1)
                    adapter.notifyItemRemoved(listData.size)
                    isLoading = false
                }
                // Codes 3002 and 5001 show the shared dialog and return without showing the
                // generic error.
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
