/*
 * Shows the user's booking history as a paged list with pull-to-refresh. Every load goes through
 * loadBookings, which edits the shared items list, hands the adapter a copy and launches a
 * coroutine that asks the interactor for the current page. The reply arrives in subHttpResponse,
 * which appends the rows, advances page and drops the loading row. onResume, swipe-to-refresh and
 * two bus event keys restart from page 1, while scrolling to the last row asks for the next page.
 */
package zallevio.client.app.activity.history.history.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bus.EventData
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.history.history.interactor.subHttpHistoryBooking
import zallevio.client.app.activity.history.history.interfaces.HistoryView
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryBooking
import zallevio.client.app.activity.history.history.view.adapter.BeanHistoryWrapper
import zallevio.client.app.databinding.FragmentHistoryBinding
import zallevio.client.app.util.logoutFromFragment
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FragHistoryBooking : BaseFragment(), HistoryView {

    /**
     * Built lazily on first use, which is the first loadBookings call reading its interactor.
     */
    private val presenter by lazy { HistoryPresenterImpl(this, this) }

    /**
     * The list behind the adapter, holding booking rows and at most one Loading row; the adapter
     * is always given a fresh copy made with toList, so later edits here never change a list the
     * adapter already holds.
     */
    private val items = arrayListOf<BeanHistoryWrapper>()
    /**
     * Blocks the scroll listener from starting a second load-more; set by loadBookings(isLoadMore
     * = true) and cleared once a booking reply succeeds.
     */
    private var isLoading = false
    /**
     * Next page to request, starting at 1; it grows only when a reply has rows, so an empty later
     * page is asked for again on the next scroll.
     */
    private var page = 1
    /**
     * Sent unchanged with every request alongside page.
     */
    private val pageNumber = 4

    /**
     * The page request in flight. A reset cancels it, so its reply adds no rows to the new list.
     */
    private var request: Job? = null
    private val adapter by lazy { AdapterHistoryBooking(HistoryItemHandler(this, 1)) }

    // Shown when the session token has expired or is invalid; confirming logs the user out
    private val dialogError by lazy {
        DialogError(requireContext()) {
            lifecycleScope.launch { logoutFromFragment(this@FragHistoryBooking) }
        }
    }

    /**
     * The isRegistered check keeps a re-created view from registering twice, which EventBus
     * rejects with an exception; onDestroy removes the registration.
     */
    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false).apply {
            if (!EventBus.getDefault().isRegistered(this@FragHistoryBooking))
                EventBus.getDefault().register(this@FragHistoryBooking)
        }
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.textView.text = this.getString(R.string.str_history_booking_title)

        this.binding.recyclerView.layoutManager = LinearLayoutManager(context)
        this.binding.recyclerView.setHasFixedSize(true)
        this.binding.recyclerView.itemAnimator = null
        this.binding.recyclerView.adapter = adapter
        // Fetches more only once more than 3 rows exist. Example: with 4 rows, the last fully
        // visible position 3 equals 4 - 1, so a load-more starts and a Loading row makes it 5.
        this.binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (items.size > 3) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (!isLoading && layoutManager != null) {
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (lastVisibleItemPosition == items.size - 1) {
                            loadBookings(isLoadMore = true)
                        }
                    }
                }
            }
        })

        this.binding.swipeRefreshLayout.setOnRefreshListener {
            loadBookings(reset = true)
        }
    }

    /**
     * A reset cancels the pending reply, empties the list and goes back to page 1. A load-more
     * adds a Loading row. The list is submitted before the request, so the cleared list or the
     * spinner row shows at once. With neither flag, as from the retry dialog, the same page is
     * requested again and the list is kept.
     */
    private fun loadBookings(isLoadMore: Boolean = false, reset: Boolean = false) {
        if (reset) {
            request?.cancel()
            page = 1
            items.clear()
        }
        if (isLoadMore) {
            isLoading = true
            items.add(BeanHistoryWrapper.Loading)
        }
        adapter.submitList(items.toList())
        // Kept so that a later reset can cancel this reply before it adds rows.
        request = lifecycleScope.launch {
            presenter.interactor.value.subHttpHistoryBooking(page, pageNumber)
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventData) {
        try {
            // A key that is not numeric throws NumberFormatException, which is caught and logged;
            // only keys 11 and 12 trigger a reload.
            val key = event.key?.toInt()
            if (key == 11 || key == 12)
                this.loadBookings(reset = true)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Every return to the screen shows the spinner and reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        this.binding.swipeRefreshLayout.isRefreshing = true
        this.loadBookings(reset = true)
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // Stops the pull-to-refresh spinner for every reply, whatever its outcome.
        this.binding.swipeRefreshLayout.isRefreshing = false

        val processId = connectionObject.processID
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                when (processId) {
                    ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING -> {
                        // The safe cast turns a response of any other type into null, which leads
                        // to the emptied, hidden list.
                        val beanResponse = connectionObject.objectResponse as? BeanHistoryResponse
                        val results: List<BeanHistoryResult>? = beanResponse?.results
                        if (beanResponse == null || results == null) {
                            // یک پاسخ نامعتبر یا خالی از سرور دریافت شده است
                            items.clear() // پاک کردن آیتم‌های قبلی
                            adapter.submitList(emptyList()) // خالی کردن لیست آداپتر
                            this.binding.recyclerView.visibility = View.GONE
                        } else {
                            // The Loading row is removed before the new rows are appended, so it
                            // never ends up in the middle of the list.
                            if (this.isLoading) {
                                items.removeAll { it is BeanHistoryWrapper.Loading }
                                this.isLoading = false
                            }

                            // Example: page 2 returns 4 results, so 4 rows are appended and page
                            // becomes 3. An empty reply on page 1 hides the list; on a later page
                            // it only resubmits the list without the Loading row and leaves page
                            // as it is.
                            if (results.isNotEmpty()) {
                                val newItems = results.map { BeanHistoryWrapper.Item(it) }
                                items.addAll(newItems)
                                adapter.submitList(items.toList())
                                page++

                                this.binding.recyclerView.visibility = View.VISIBLE
                            } else if (page == 1) {
                                // پاسخ سرور خالی بود (نوبت رزروی یافت نشد)
                                items.clear()
                                adapter.submitList(emptyList())
                                this.binding.recyclerView.visibility = View.GONE
                            } else {
                                adapter.submitList(items.toList())
                            }
                        }

                        this.isLoading = false
                    }
                }
            }

            ConnectionStatus.SERVER_ERROR, ConnectionStatus.NULL -> {
                if (processId == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING) {
                    // The retry action calls loadBookings without a reset, so it asks for the
                    // current page again.
                    DialogRetry(requireContext())
                        .show(connectionObject.message, { loadBookings() }, true)
                }
            }

            else -> {
                // Codes 3002 and 5001 use the shared dialogError, whose confirm action logs the
                // user out; any other failure gets a new dialog showing the connection message.
                val beanConnection = connectionObject.objectResponse as BeanConnection?
                if (beanConnection != null && (
                            beanConnection.code == 3002 ||
                                    beanConnection.code == 5001
                            )
                ) {
                    dialogError.show(beanConnection.detail ?: "", true)
                } else {
                    val label = connectionObject.message
                    context?.let { DialogError(it) { }.show(label, false) }
                }
            }
        }
    }

    /**
     * Assigned in fnCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHistoryBinding
}
