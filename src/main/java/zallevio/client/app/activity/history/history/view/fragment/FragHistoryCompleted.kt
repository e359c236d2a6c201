/*
 * Shows the completed-history list and pages through it. loadHistory resets or extends the rows
 * and launches a request for the current page. subHttpResponse then handles the reply: it appends
 * rows, advances the page or shows a retry or error dialog. The items list holds the rows, and
 * every change is copied into the adapter with submitList. Loads start from onResume,
 * pull-to-refresh, an EventBus event with key 8, and scrolling to the last row.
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
import zallevio.client.app.activity.history.history.interactor.subHttpHistoryCompleted
import zallevio.client.app.activity.history.history.interfaces.HistoryView
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryCompleted
import zallevio.client.app.activity.history.history.view.adapter.BeanHistoryWrapper
import zallevio.client.app.databinding.FragmentHistoryBinding
import zallevio.client.app.util.logoutFromFragment
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FragHistoryCompleted : BaseFragment(), HistoryView {

    private lateinit var binding: FragmentHistoryBinding
    /**
     * The fragment is passed as both constructor arguments.
     */
    private val presenter by lazy { HistoryPresenterImpl(this, this) }


    /**
     * Set only when loadHistory added a Loading row, and it blocks scroll-triggered paging until a
     * reply or a network failure clears it.
     */
    private var loading = false
    /**
     * A copy is handed to the adapter on each change, so later edits to this list do not touch the
     * list the adapter holds.
     */
    private val items = mutableListOf<BeanHistoryWrapper>()
    /**
     * 1-based page to request next, which goes up only after a non-empty result.
     */
    private var page = 1

    /**
     * The page request in flight. A reset cancels it, so its reply adds no rows to the new list.
     */
    private var request: Job? = null

    /**
     * Handler mode 2 opens the completed-detail screen for a tapped row.
     */
    private val adapter by lazy { AdapterHistoryCompleted(HistoryItemHandler(this, 2)) }

    /**
     * Used only for error codes 3002 and 5001, and its callback logs the user out.
     */
    private val errorDialog by lazy {
        DialogError(requireContext()) {
            lifecycleScope.launch {
                logoutFromFragment(this@FragHistoryCompleted)
            }
        }
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)

        // The check avoids registering twice if the view is created again while the fragment is
        // still registered, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        binding.textView.text = getString(R.string.str_history_past_title)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            itemAnimator = null
            adapter = this@FragHistoryCompleted.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // With 3 or fewer rows, scrolling never triggers paging. With 10 rows, a load
                    // starts when index 9 is fully visible and loading is false.
                    if(items.size > 3) {
                        val lm = recyclerView.layoutManager as LinearLayoutManager?
                        // load the next page once the last item is fully visible
                        if (!loading && lm != null && lm.findLastCompletelyVisibleItemPosition() == items.size - 1) {
                            loadHistory(showLoading = true, reset = false)
                        }
                    }

                }
            })
        }


        // A refresh reloads from page 1 with no Loading row, and the swipe spinner shows the
        // progress instead.
        binding.swipeRefreshLayout.setOnRefreshListener { loadHistory(showLoading = false, reset = true) }
    }

    /**
     * A reset cancels the pending request, returns to page 1 and empties the rows. showLoading
     * appends the placeholder row. The current rows are then published and the page request is
     * launched.
     */
    private fun loadHistory(showLoading: Boolean, reset: Boolean) {
        if (reset) {
            request?.cancel()
            page = 1
            items.clear()
        }
        if (showLoading) {
            loading = true
            items.add(BeanHistoryWrapper.Loading)
        }

        // Publishing before the request means a reset shows an empty list, or only the Loading
        // row, at once.
        adapter.submitList(items.toList())

        request = lifecycleScope.launch {
            presenter.interactor.value.subHttpHistoryCompleted(page)
        }
    }



    /**
     * Pairs with the registration in fnCreateView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventData) {
        try {
            // A null key gives null, which is not 8, so the event is ignored. A non-numeric key
            // throws NumberFormatException, which is logged below.
            if (event.key?.toInt() == 8) {
                loadHistory(showLoading = false, reset = true)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // The spinner is set on every resume and is cleared by the next reply in subHttpResponse.
        binding.swipeRefreshLayout.isRefreshing = true
        loadHistory(showLoading = false, reset = true)
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // The spinner is cleared for every result, including replies for other process IDs.
        binding.swipeRefreshLayout.isRefreshing = false
        val processID = connectionObject.processID
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED) {
                    // If the reply is not a BeanHistoryResponse, results is null and the list is
                    // emptied and hidden.
                    val response = connectionObject.objectResponse as? BeanHistoryResponse
                    val results = response?.results
                    when {
                        results != null -> {
                            if (loading) {
                                items.removeAll { it is BeanHistoryWrapper.Loading }
                                loading = false
                            }

                            // For example, 20 rows on page 2 are appended and page becomes 3. An
                            // empty page 1 hides the list. An empty later page keeps the rows and
                            // leaves page unchanged, so the next scroll asks for the same page
                            // again.
                            if (results.isNotEmpty()) {
                                items.addAll( results.map{ BeanHistoryWrapper.Item(it)})
                                adapter.submitList(items.toList())
                                page+=1
                                binding.recyclerView.visibility = View.VISIBLE
                            } else if (page == 1) {
                                items.clear()
                                adapter.submitList(emptyList())
                                binding.recyclerView.visibility = View.GONE
                            } else {
                                adapter.submitList(items.toList())
                            }
                        }
                        else -> {
                            items.clear()
                            adapter.submitList(emptyList())
                            binding.recyclerView.visibility = View.GONE
                        }
                    }
                    loading = false
                }
            }

            ConnectionStatus.INTERNET_PROBLEM, ConnectionStatus.TIMEOUT_PROBLEM -> if (processID == ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED) {
                // The retry adds the placeholder back only if the failed request had one. Page is
                // unchanged, so the retry asks for the same page.
                val wasLoading = loading
                if (loading) {
                    items.removeAll { it is BeanHistoryWrapper.Loading }
                    loading = false
                    adapter.submitList(items.toList())
                }
                val dialog = DialogRetry(requireContext())
                dialog.show(connectionObject.message, { loadHistory(showLoading = wasLoading, reset = false) }, true)
            }

            else -> {
                // There is an error
                val responseBean: Any? = connectionObject.objectResponse
                // A non-null objectResponse is expected to be a BeanConnection.
                val error = if (responseBean != null) {
                    responseBean as BeanConnection
                } else {
                    null
                }
                val errorCode = if (error != null) {
                    error.code
                } else {
                    null
                }
                // Codes 3002 and 5001 show the logout dialog with the server's detail and return
                // early. Any other error shows the connection message in a dialog with no action.
                val message: String = if (errorCode == 3002 || errorCode == 5001) {
                    errorDialog.show(
                        error?.detail ?: "",
                        true
                    )
                    return
                } else {
                    connectionObject.message
                }
                // Skipped when the fragment is no longer attached to a context.
                context?.let {
                    val dialogError = DialogError(it) {}
                    dialogError.show(message, false)
                }
            }
        }
    }

}
