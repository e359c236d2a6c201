/*
 * Screen for entering a courier contact's name and phone number, prefilled from the starting
 * intent's extras. Confirm first checks the number through the country picker, then lets the
 * presenter validate. On success, returnContact sends the name, country code and number back with
 * RESULT_OK. The contacts button instead opens ActCourierContacts with result forwarding and
 * closes this screen. That button is visible only when the config's mobileShowContacts is set.
 */
package zallevio.client.app.activity.courier.contact.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactView
import com.zallevio.core.utils.getTextOrEmpty
import zallevio.client.app.activity.courier.contact.presenter.CourierContactPresenterImpl
import zallevio.client.app.activity.courier.contacts.view.ActCourierContacts
import zallevio.client.app.databinding.ActivityCourierContactBinding
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator

class ActCourierContact : BaseActivity(), CourierContactView {

    companion object {
    }

    /**
     * The activity itself serves as context, view and IConnection, and the presenter is built on
     * first use.
     */
    private val presenter by lazy { CourierContactPresenterImpl(this, this, this) }

    /**
     * Each value is read from the extras ActCourier sends on first access, then cached for the
     * activity's lifetime; a missing flag selects the send side.
     */
    private val titleExtra: Boolean by lazy { intent.getBooleanExtra("IsReceiver", false) }
    /**
     * Selects the title, and is passed on unchanged to the contacts picker.
     */
    private val receiveFlag: Boolean by lazy { intent.getBooleanExtra("IsReceiver", false) }
    private val nameExtra: String? by lazy { intent.getStringExtra("ContactName") }
    private val countryCodeExtra: String? by lazy { intent.getStringExtra("ContactCountryCode") }
    private val phoneExtra: String? by lazy { intent.getStringExtra("ContactPhone") }

    private lateinit var binding: ActivityCourierContactBinding

    /**
     * Each message opens a new DialogError, and the lambda given to it does nothing.
     */
    override fun showError(cErrorMessage: String) {
        DialogError(context) {}.let {
            it.show(cErrorMessage, true)
        }
    }

    /**
     * The binding is inflated here, so reading binding before this runs throws, because it is
     * lateinit.
     */
    override fun fnSetControls() {
        // Bind View Controls
        binding = ActivityCourierContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.accToolbar, true)
        binding.accTxvTitle.text = if (receiveFlag) {
            getString(R.string.str_courier_contact_receive)
        } else {
            getString(R.string.str_courier_contact_send)
        }
        // Missing extras leave their fields as the layout defines them.
        nameExtra?.let { binding.accTilName.editText?.setText(it) }
        // Any exception, from parsing a code such as "abc" or from the picker, is swallowed so the
        // rest of the form still loads.
        countryCodeExtra?.let {
            try {
                val phoneCountryCode = it.toInt()
                binding.accCcpCountry.setCountryForPhoneCode(phoneCountryCode)
            } catch (e: Exception) {
                // Do nothing
            }
        }
        phoneExtra?.let { binding.accTilNumber.editText?.setText(it) }
        // Registers the number field with the picker, which the isValidNumber and numberOnly reads
        // below rely on.
        binding.accCcpCountry.setRegisteredPhoneNumberTextView(binding.accTilNumber.editText)
        binding.accBtnContact.setSafeClickListener {
            // This screen finishes at once, so the picked contact goes straight back to the caller.
            val intent = Intent(context, ActCourierContacts::class.java)
            // The picker receives the same receiver flag this screen was opened with.
            intent.putExtra("IsReceiver", receiveFlag)
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            startActivity(intent)
            finish()
        }
        binding.accBtnConfirm.setSafeClickListener {
            // An invalid number is reported before the name and phone checks of the presenter.
            if (!binding.accCcpCountry.isValidNumber()) {
                showError(getString(R.string.str_login_number_error))
                return@setSafeClickListener
            }
            // The name is trimmed, so a name of only spaces becomes "" and fails the presenter's
            // name check.
            presenter.validateAndSubmit(
                binding.accTilName.getTextOrEmpty().trim(),
                binding.accCcpCountry.selectedCountryCode,
                binding.accCcpCountry.numberOnly
            )
        }

        // The config is read on each fnSetControls call, and the button is hidden whenever
        // mobileShowContacts is false.
        val config = ServiceLocator.configRepository.getConfig()
        if (config.mobileShowContacts) {
            binding.accBtnContact.visibility = View.VISIBLE
        } else {
            binding.accBtnContact.visibility = View.GONE
        }
    }

    /**
     * Uses the same extra keys this screen reads at start, so a returned contact can be passed
     * back in to prefill the form.
     */
    override fun returnContact(name: String, countryCode: String, phoneNumber: String) {
        val intent: Intent = Intent()
        intent.putExtra("ContactName", name)
        intent.putExtra("ContactCountryCode", countryCode)
        intent.putExtra("ContactPhone", phoneNumber)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

}
