/*
 * Collects a visitor's name and phone number so a ride can be booked for them. The fields are
 * prefilled from the hosting ActPassenger's booking when one exists. Confirm sends the name,
 * country code and number to the presenter, whose showBookingForOtherUser callback sets the
 * activity result and finishes. The contact button is shown only when Parameters allows it and
 * hands off to ActTorriRio instead.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.passenger.interfaces.PassengerView
import com.belrofen.taxi.apocalypse.activity.passenger.presenter.PassengerPresenterImpl
import com.belrofen.taxi.apocalypse.activity.passenger.view.ActPassenger
import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.view.ActTorriRio
import com.belrofen.taxi.databinding.FragmentPassengerVisitorBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXFragment
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class FragPassengerVisitor : NXFragment(), PassengerView {

    /**
     * Lazy, so requireContext() is called only after attachment.
     */
    private val presenter by lazy { createPresenter() }

    private lateinit var binding: FragmentPassengerVisitorBinding

    private fun createPresenter(): PassengerPresenterImpl {
        return PassengerPresenterImpl(requireContext(), this, this)
    }

    private fun onConfirmClick(view: View) {
        val name = binding.fpvTilName.getTextOrEmpty().trim()
        val countryCode = binding.ccpCountry.selectedCountryCode
        // numberOnly comes from the picker, which fnSetControls links to the number field.
        val phoneNumber = binding.ccpCountry.numberOnly

        presenter.navigatePassengerToService(name, countryCode, phoneNumber)
    }

    private fun onContactButtonClick(view: View) {
        openContacts()
    }

    override fun showBookingForOtherUser(
        forOtherUser: BeanBookingForOtherUser,
        editableCC: Boolean?
    ) {
        val intent = Intent().apply {
            putExtra("ForOtherUser", BeanMapper.toJson(forOtherUser))
            // Always false here, whatever editableCC holds, unlike the corporate screen.
            putExtra("EditableCC", false)
            activity?.setResult(Activity.RESULT_OK, this)
        }

        finish()
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPassengerVisitorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        // Links the number field to the picker, so numberOnly in onConfirmClick reads that field.
        binding.ccpCountry.registerCarrierNumberEditText(binding.tilNumber.editText)
        binding.fpvBtnConfirm.setSafeClickListener {
            onConfirmClick(it)
        }
        binding.fpvBtnContact.setSafeClickListener {
            onContactButtonClick(it)
        }
        (activity as ActPassenger).booking?.let {
            // Uses 51 when the booking has no country code.
            binding.ccpCountry.setCountryForPhoneCode(it.countryCode?.toInt() ?: 51)
            binding.fpvTilName.editText?.setText(it.firstName.toString())
            binding.tilNumber.editText?.setText(it.cellphone)
        }

        if (Parameters.isMobileShowContacts()) {
            binding.fpvBtnContact.visibility = View.VISIBLE
        } else {
            binding.fpvBtnContact.visibility = View.GONE
        }
    }

    fun openContacts() {
        val intent = Intent(context, ActTorriRio::class.java)
        // FLAG_ACTIVITY_FORWARD_RESULT sends ActTorriRio's result to whoever started this
        // activity, so finishing right after the start does not lose that result.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()
    }

    /**
     * Shows no dialog when the fragment is detached or the activity is finishing; closing the
     * dialog does nothing.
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
}
