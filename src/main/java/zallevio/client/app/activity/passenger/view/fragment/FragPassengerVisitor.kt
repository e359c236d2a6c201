/*
 * Shows the visitor form, where a name and phone number are typed in or pre-filled, and submits
 * them through the passenger presenter. fnCreateView must run before fnSetControls, because it
 * sets the lateinit binding. The presenter replies through PassengerView: onBookingReady returns
 * the booking to the calling activity, and showError shows a dialog.
 */
package zallevio.client.app.activity.passenger.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.activity.BaseFragment
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.passenger.interfaces.PassengerView
import zallevio.client.app.activity.passenger.presenter.PassengerPresenterImpl
import zallevio.client.app.activity.passenger.view.ActPassenger
import zallevio.client.app.activity.passenger.view.contacts.view.ActTorriRio
import zallevio.client.app.databinding.FragmentPassengerVisitorBinding
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser

class FragPassengerVisitor : BaseFragment(), PassengerView {

    lateinit var binding: FragmentPassengerVisitorBinding
    /**
     * The presenter is lazy because requireContext only works once the fragment is attached.
     */
    val presenter = lazy { PassengerPresenterImpl(requireContext(), this, this) }

    /**
     * Stores the user as JSON under "ForOtherUser" and the flag under "EditableCC", then returns
     * RESULT_OK and closes the host.
     */
    override fun onBookingReady(user: BeanBookingForOtherUser, editableCC: Boolean?) {
        val intent = Intent()
        intent.putExtra("ForOtherUser", BeanMapper.toJson(user))
        intent.putExtra("EditableCC", editableCC)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun showError(error: String) {
        // The error is dropped when the fragment is detached, since the dialog needs a context.
        context?.let {
            DialogError(it) {}.show(error, false)
        }
    }

    override fun fnCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val v = inflater.inflate(R.layout.fragment_passenger_visitor, container, false)
        binding = FragmentPassengerVisitorBinding.bind(v)
        return v
    }


    override fun fnSetControls(view: View, savedInstanceState: Bundle?) {
        // Links the picker to the number field, so that numberOnly and selectedCountryCode below
        // read what the user typed.
        binding.fpvCcpCountry.setRegisteredPhoneNumberTextView(binding.fpvTilNumber.editText)
        binding.fpvBtnConfirm.setSafeClickListener {
            // A visitor has no contact id or last names, so those are null and the editable flag
            // is always true.
            presenter.value.submitPassenger(binding.fpvTilName.getTextOrEmpty(), binding.fpvCcpCountry.selectedCountryCode,
                binding.fpvCcpCountry.numberOnly, null,null, null,  true)
        }
        binding.fpvBtnContact.setSafeClickListener {
            val intent = Intent(context, ActTorriRio::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            startActivity(intent)
            activity?.finish()
        }

        binding.apply {
            (activity as ActPassenger).run {
                pagerAdapterHelper.value?.let {
                    // A null countryCode falls back to 51. A code that is not numeric makes toInt
                    // throw a NumberFormatException.
                    fpvCcpCountry.setCountryForPhoneCode(it.countryCode?.toInt() ?:51)
                    fpvTilName.editText?.setText(it.firstName.toString())
                    fpvTilNumber.editText?.setText(it.cellphone)
                }
            }
        }
        // The contacts button shows only when the mobileShowContacts config flag is set.
        if (ServiceLocator.configRepository.getConfig().mobileShowContacts)
            binding.fpvBtnContact.visibility = View.VISIBLE
        else
            binding.fpvBtnContact.visibility = View.GONE
    }

}
