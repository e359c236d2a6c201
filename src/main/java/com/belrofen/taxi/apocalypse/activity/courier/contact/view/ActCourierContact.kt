/*
 * Screen for entering a courier contact as sender or receiver, chosen by the IsReceiver extra,
 * which only changes the title. fnSetControls inflates the layout, prefills fields from the
 * contact extras, links the country picker to the number field and wires the buttons. Confirm
 * checks the full number here, then hands name and phone to the presenter, which calls back
 * onContactSelected or viewError. The contacts button opens ActCourierContacts, forwards this
 * screen's result target to it and finishes this screen.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contact.view

import android.app.Activity
import android.content.Intent
import android.view.View

import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces.CourierContactView
import com.belrofen.taxi.apocalypse.activity.courier.contact.presenter.CourierContactPresenterImpl
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.ActCourierContacts
import com.belrofen.taxi.databinding.ActivityCourierContactBinding

import dev.tornelor.common.misc.isActivityFinished

import nexus.client.logic.R
import nexus.client.logic.util.Parameters

import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActCourierContact : NXActivity(), CourierContactView {

    /**
     * The activity is passed three times: as context, as view and as connection.
     */
    private val presenter by lazy { CourierContactPresenterImpl(this, this, this) }
    private lateinit var binding: ActivityCourierContactBinding

    /**
     * Extras are read on first access; the three contact keys match the keys onContactSelected
     * writes into its result.
     */
    private val isReceiver by lazy { intent.getBooleanExtra("IsReceiver", false) }
    private val contactName by lazy { intent.getStringExtra("ContactName") }
    private val contactCountryCode by lazy { intent.getStringExtra("ContactCountryCode") }
    private val contactPhone by lazy { intent.getStringExtra("ContactPhone") }

    override fun fnSetControls() {
        binding = ActivityCourierContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.accToolbar, true)

        // Must come after binding is assigned, since updateViews writes into the bound views.
        updateViews(isReceiver)

        // Registration lets the picker's numberOnly and isValidFullNumber read the number typed in
        // that field.
        binding.countryPicker.registerCarrierNumberEditText(binding.numberLayout.editText)

        binding.accBtnContact.setSafeClickListener {
            navigateToContacts(isReceiver)
        }
        binding.accBtnConfirm.setSafeClickListener {
            // Trimming turns a whitespace-only name into an empty string, so the presenter rejects
            // it.
            val name = binding.accTilName.getTextOrEmpty().trim()
            val code = binding.countryPicker.selectedCountryCode
            val phone = binding.countryPicker.numberOnly
            // An invalid number shows the login number error and the presenter is never called for
            // that tap.
            if (!binding.countryPicker.isValidFullNumber()) {
                viewError(context.getString(R.string.str_login_number_error_v2))
                return@setSafeClickListener
            }
            presenter.validateAndSubmit(name, code, phone)
        }

        // The contacts button is shown or hidden by the Parameters flag, and its listener is set
        // either way.
        if (Parameters.isMobileShowContacts()) {
            binding.accBtnContact.visibility = View.VISIBLE
        } else {
            binding.accBtnContact.visibility = View.GONE
        }
    }

    fun updateViews(isReceiver: Boolean) {
        binding.titleText.text = if (isReceiver) {
            getString(R.string.str_courier_contact_receive)
        } else {
            getString(R.string.str_courier_contact_send)
        }

        contactName?.let {
            binding.accTilName.editText?.setText(it)
        }
        // The code is parsed as an integer, so "44" selects the country for calling code 44; a
        // value that fails to parse throws, is ignored, and leaves the picker's current country.
        contactCountryCode?.let {
            try {
                binding.countryPicker.setCountryForPhoneCode(it.toInt())
            } catch (ex: Exception) {
            }
        }
        contactPhone?.let {
            binding.numberLayout.editText?.setText(it)
        }
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to ActCourierContacts, so its
     * result reaches whoever started this screen, which finish then removes.
     */
    fun navigateToContacts(isReceiver: Boolean) {
        val intent = Intent(context, ActCourierContacts::class.java)
        intent.putExtra("IsReceiver", isReceiver)
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
    }

    /**
     * Returns the values under the same keys used for the input extras, with RESULT_OK, and closes
     * the screen.
     */
    override fun onContactSelected(name: String, code: String, phone: String) {
        val intent = Intent().apply {
            putExtra("ContactName", name)
            putExtra("ContactCountryCode", code)
            putExtra("ContactPhone", phone)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun viewError(message: String) {
        // The error dialog is skipped when isActivityFinished reports the activity as finished,
        // and its close callback does nothing more.
        if (!isActivityFinished(activity)) {
            DialogError(context) {
            }.showMessage(message, false)
        }
    }

    companion object
}
