/*
 * Lets the user search contacts by name, pick one from a list and confirm it, returning a booking
 * for another user to the calling activity. Text typed into the focused name field feeds a state
 * flow. A collector on that flow cancels any running request, waits, and then asks the presenter
 * for contacts. Presenter replies arrive in subHttpResponse, which fills the adapter or shows
 * error dialogs. Confirming a selected row asks the presenter to validate it, and onBookingReady
 * then sets the activity result and finishes.
 */
package zallevio.client.app.activity.passenger.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.passenger.interfaces.PassengerView
import zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl
import zallevio.client.app.activity.passenger.view.adapter.AdapterCorporate
import zallevio.client.app.databinding.FragmentPassengerCorporateBinding
import zallevio.client.app.util.logoutFromFragment
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.profile.BeanProfileContact
import zallevio.client.logic.model.bean.profile.BeanProfileContactResponse
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class FragPassengerCorporate : BaseFragment(), PassengerView{

    private lateinit var binding: FragmentPassengerCorporateBinding

    var adapter: AdapterCorporate? = null
    /**
     * Handle of the latest contact search, stored through the callback given to the presenter, so
     * the next search text can cancel it first.
     */
    private var request: CancelableRequest? = null

    /**
     * Lazy, so requireContext runs only once the presenter is first used, after the fragment is
     * attached.
     */
    private val presenter by lazy { PassengerPresenterImpl(requireContext(), this, this) }
    private val searchText = MutableStateFlow("")
    /**
     * Reused dialog whose callback logs the user out; subHttpResponse uses it only for backend
     * codes 3002 and 5001.
     */
    private val dialogError by lazy {
        DialogError(requireContext()) {
            lifecycleScope.launch {
                logoutFromFragment(this@FragPassengerCorporate)
            }
        }
    }

    override fun showError(message: String) {
        showErrorDialog(message)
    }

    /**
     * The booking goes into the result as JSON under "ForOtherUser", and the possibly null
     * editable flag goes under "EditableCC".
     */
    override fun onBookingReady(bookingForOtherUser: BeanBookingForOtherUser, isEditableCard: Boolean?) {
        val it = Intent().apply {
            putExtra("ForOtherUser", BeanMapper.toJson(bookingForOtherUser))
            putExtra("EditableCC", isEditableCard)
        }
        activity?.setResult(Activity.RESULT_OK, it)
        activity?.finish()
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_passenger_corporate, container,false)
        binding = FragmentPassengerCorporateBinding.bind(root)
        return root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        adapter = AdapterCorporate(ContactRefreshCallback(this))
        binding.fpcRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.fpcRecyclerView.setHasFixedSize(true)
        binding.fpcRecyclerView.adapter = adapter

        binding.fpcTilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only text changes made while the field has focus start a search; changes made
                // without focus leave the flow untouched.
                if(binding.fpcTilName.editText?.hasFocus() == true) {
                    // Trimming means "  ab " counts as two characters and does not reach the query
                    // branch.
                    val str = s?.toString()?.trim() ?: ""
                    searchText.value = str
                }
            }
        })

        lifecycleScope.launch {
            // A newer search text cancels the pending delay, so the query runs only once typing pauses
            searchText.collectLatest { str ->
                request?.cancel()
                when {
                    // Blank text stops the spinner and sends no query; the old request is already
                    // cancelled and the list keeps its rows.
                    str.isBlank() -> {
                        binding.fpcProgressBar.isIndeterminate = false
                    }
                    // Texts of one or two characters only cancel the old request. For example,
                    // "abc" waits 2000 ms and then queries unless a newer text arrives first.
                    str.length > 2 -> {
                        delay(2000)
                        binding.fpcProgressBar.isIndeterminate = true

                        presenter.httpGetContactsWithIo(lifecycleScope, { request = it }, str)
                    }
                }
            }
        }

        binding.fpcBtnConfirm.setSafeClickListener {
            // The selected row is cast to BeanProfileContact and is null when there is no adapter.
            val item = adapter?.let { it.itemAt(it.selectedPosition) } as BeanProfileContact?
            // Nothing happens when no row is selected; the presenter checks the name and phone.
            if(item != null) {
                presenter.httpValidateBookingForUserWithIo(lifecycleScope, item)
            }
        }
    }

    private fun showErrorDialog(message: String?) {
        context?.let {
            // A null message is shown as empty text.
            DialogError(it) {}.show(message ?: "", false)
        }
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        val processID = connectionObject.processID
        val statusID = connectionObject.resultID
        // On success only the contacts process is handled; other process IDs are ignored here.
        if (statusID == ConnectionStatus.SERVER_OK) {
            when (processID) {
                ProcessHTTP.ProfileHTTP.PROCESS_GET_CONTACTS -> {
                    val response = connectionObject.objectResponse as BeanProfileContactResponse
                    binding.fpcProgressBar.isIndeterminate = false
                    // Null results leave the list and its visibility unchanged. An empty list
                    // hides the RecyclerView.
                    response.results?.let {
                        // The selection is cleared before new rows arrive, so an old index never
                        // points into the new results.
                        adapter?.selectedPosition = -1
                        adapter?.submitItems(ArrayList(it))
                        binding.fpcRecyclerView.visibility = if(it.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        } else {
            // On any failure the spinner stops. The detail text is shown in the logout dialog for
            // codes 3002 and 5001, and the connection message is shown otherwise.
            binding.fpcProgressBar.isIndeterminate = false
            val bean = connectionObject.objectResponse as BeanConnection?
            if(bean != null) {
                when (bean.code) {
                    3002, 5001 -> {
                        dialogError.show(bean.detail ?: "", true)
                    }
                    else -> {
                        showErrorDialog(connectionObject.message)
                    }
                }
            } else {
                showErrorDialog(connectionObject.message)
            }
        }
    }
}
