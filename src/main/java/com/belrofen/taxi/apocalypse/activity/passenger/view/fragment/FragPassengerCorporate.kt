/*
 * Lets the user search corporate contacts by name and pick one to book a ride for. Typing more
 * than two non-blank characters starts a debounced search through the presenter. The presenter's
 * HTTP result comes back through subHttpResponse, which either fills the adapter or shows an
 * error. Confirming the selected contact passes its fields to the presenter, whose
 * showBookingForOtherUser callback stores the booking as the activity result and finishes. The
 * shared timer and the last started task let each new search replace the pending or running one.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.passenger.interfaces.PassengerView
import com.belrofen.taxi.apocalypse.activity.passenger.presenter.PassengerPresenterImpl
import com.belrofen.taxi.apocalypse.activity.passenger.view.adapter.AdapterCorporate
import com.belrofen.taxi.apocalypse.util.logoutFragment
import com.belrofen.taxi.databinding.FragmentPassengerCorporateBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.profile.BeanProfileContact
import nexus.client.logic.model.bean.profile.BeanProfileContactResponse
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXFragment
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.CoroutinesAsyncTask
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener
import java.util.Timer
import java.util.TimerTask

class FragPassengerCorporate : NXFragment(), PassengerView {

    /**
     * Lazy, so requireContext() is called only after the fragment is attached.
     */
    private val presenter by lazy { createPresenter() }
    /**
     * Used only for server codes 3002 and 5001; closing it logs out through onDialogClosed.
     */
    private val errorDialog by lazy { createErrorDialog() }

    private lateinit var binding: FragmentPassengerCorporateBinding

    private var adapter: AdapterCorporate? = null
    /**
     * A new Timer is created on every qualifying edit, because a cancelled Timer cannot schedule
     * again.
     */
    private var timer = Timer()
    /**
     * Holds the last search request so a newer search can cancel it before starting.
     */
    private var task: CoroutinesAsyncTask<*, *, *>? = null

    private fun createPresenter(): PassengerPresenterImpl {
        return PassengerPresenterImpl(requireContext(), this, this)
    }

    private fun createErrorDialog(): DialogError {
        return DialogError(requireContext()) { onDialogClosed() }
    }

    private fun onDialogClosed() {
        logoutFragment()
    }

    /**
     * Only an explicit true is sent as true; null becomes false.
     */
    override fun showBookingForOtherUser(
        forOtherUser: BeanBookingForOtherUser,
        editableCC: Boolean?
    ) {
        // setResult runs inside apply with the intent as receiver, so the result is set before
        // finish().
        val intent = Intent().apply {
            putExtra("ForOtherUser", BeanMapper.toJson(forOtherUser))
            putExtra("EditableCC", editableCC == true)
            activity?.setResult(Activity.RESULT_OK, this)
        }

        finish()
    }

    /**
     * Cancels any pending debounced search so it cannot fire after the fragment is destroyed.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPassengerCorporateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        // The adapter callback refreshes the whole list; the contact it passes is not used.
        adapter = AdapterCorporate {
            notifyAdapterChanged(it)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FragPassengerCorporate.context)
            setHasFixedSize(true)
            adapter = this@FragPassengerCorporate.adapter
        }

        binding.fpcTilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The text is trimmed before it is checked. For example, "ab" or "  ab " stops the
            // spinner and schedules nothing, while "abc" starts the indeterminate spinner and
            // schedules a search.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.toString().trim().length > 2) {
                        binding.progressBar.isIndeterminate = true
                        // Search runs two seconds after the last edit; each new edit cancels the pending timer
                        timer = Timer()
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                // TimerTask runs on a background thread, and searchContacts
                                // touches views, so the search is posted to the UI thread. If the
                                // activity is already gone, nothing runs.
                                activity?.runOnUiThread {
                                    searchContacts()
                                }
                            }
                        }, 2000L)
                    } else {
                        binding.progressBar.isIndeterminate = false
                    }
                }


            }
        })

        // Its onTextChanged fires before the first watcher's afterTextChanged, so the previous
        // timer is cancelled before the new one is scheduled.
        binding.fpcTilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                timer?.cancel()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Sends only the selected item's fields; if nothing is selected, an error dialog is shown
        // instead.
        binding.fpcBtnConfirm.setSafeClickListener {
            if (adapter?.selectedItem != null) {
                adapter?.selectedItem?.apply {
                    presenter.navigatePassengerToService(
                        firstName,
                        countryCodeMobilePhone,
                        mobilePhone,
                        id,
                        firstLastName,
                        secondLastName,
                        editable_cc
                    )
                }
            } else {
                viewError(getString(R.string.str_passenger_corporate_error))
            }
        }
    }

    private fun notifyAdapterChanged(beanContact: BeanProfileContact) {
        adapter?.notifyDataSetChanged()
    }

    private fun searchContacts() {
        // Cancels the previous in-flight request so an older result cannot overwrite newer
        // results.
        task?.cancel(true)

        // The presenter hands the started task back through this callback; it is cast and stored
        // so the next search can cancel it.
        presenter.fetchContacts(
            binding.fpcTilName.getTextOrEmpty().trim()
        ) { storeTask(it as CoroutinesAsyncTask<*, *, *>?) }
    }

    private fun storeTask(task: CoroutinesAsyncTask<*, *, *>?) {
        this.task = task
    }

    /**
     * A success is handled only for PROCESS_GET_CONTACTS; successes from other processes are
     * ignored. On failure the spinner stops and any response is treated as a BeanConnection.
     */
    override fun subHttpResponse(pNXConnectionObject: NXConnectionObject) {
        val processResponse = pNXConnectionObject.processID
        val resultID = pNXConnectionObject.resultID

        if (resultID == NXConnectionUtil.SERVER_OK) {
            if (processResponse == ProcessHTTP.ProfileHTTP.PROCESS_GET_CONTACTS) {
                handleContactsResponse(pNXConnectionObject.objectResponse)
            }
        } else {
            binding.progressBar.isIndeterminate = false
            pNXConnectionObject.objectResponse?.apply {
                val beanConnection = this as BeanConnection

                // These two codes use the dialog whose dismissal logs out. Any other code, or a
                // missing response, shows the plain message.
                if (beanConnection.code == 3002 || beanConnection.code == 5001) {
                    errorDialog.showMessage(beanConnection.detail, true)
                } else {
                    viewError(pNXConnectionObject.message)
                }
            } ?: viewError(pNXConnectionObject.message)
        }
    }

    /**
     * Skipped when the fragment is detached or the activity is finishing; closing the dialog does
     * nothing.
     */
    override fun viewError(pMessage: String?) {
        context?.let {
            if (!isActivityFinished(activity)) {
                DialogError(it) { doNothing() }.showMessage(
                    pMessage,
                    false
                )
            }
        }
    }

    private fun doNothing() {

    }

    /**
     * The cast assumes the PROCESS_GET_CONTACTS response type. A null results list leaves the
     * current items and visibility unchanged.
     */
    private fun handleContactsResponse(response: Any?) {
        val beanResponse = response as BeanProfileContactResponse


        binding.progressBar.isIndeterminate = false

        beanResponse.results?.let {
            // Done before the items are replaced, so a position from the old list is not applied
            // to the new one.
            adapter?.setPosition(-1)
            adapter?.items = it.toMutableList()

            // Empty results hide the list entirely instead of showing an empty one.
            binding.recyclerView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
