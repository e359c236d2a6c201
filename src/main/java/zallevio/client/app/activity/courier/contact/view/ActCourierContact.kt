package zallevio.client.app.activity.courier.contact.view

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.views.setSafeClickListener
import couriercontact.CourierClickListener
import couriercontact.CourierExtraValue
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactView
import zallevio.client.app.compose.compositionroot.ServiceFactory
import zallevio.client.app.databinding.ActivityCourierContactBinding
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator

class ActCourierContact : BaseActivity(), CourierContactView {

    companion object {
    }

    /**
     * Each value is computed from its CourierExtraValue on first access, then cached for the
     * activity's lifetime.
     */
    private val titleExtra: Boolean by lazy(CourierExtraValue(this, 0))
    private val receiveFlag: Boolean by lazy(CourierExtraValue(this, 1))
    private val nameExtra: String? by lazy(CourierExtraValue(this, 2))
    private val countryCodeExtra: String? by lazy(CourierExtraValue(this, 3))
    private val phoneExtra: String? by lazy(CourierExtraValue(this, 4))

    private lateinit var binding: ActivityCourierContactBinding

    override fun showError(cErrorMessage: String) {
        DialogError(context, ServiceFactory(22)).let {
            it.show(cErrorMessage, false)
        }
    }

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
        nameExtra?.let { binding.accTilName.editText?.setText(it) }
        // A code that fails toInt, such as "abc", is ignored along with any exception from the
        // picker, leaving its current country.
        countryCodeExtra?.let {
            try {
                val phoneCountryCode = it.toInt()
                binding.accCcpCountry.setCountryForPhoneCode(phoneCountryCode)
            } catch (e: Exception) {
                // Do nothing
            }
        }
        phoneExtra?.let { binding.accTilNumber.editText?.setText(it) }
        // Registers the number field with the country picker, after the prefilled number was set.
        binding.accCcpCountry.setRegisteredPhoneNumberTextView(binding.accTilNumber.editText)
        setSafeClickListener(binding.accBtnContact, CourierClickListener(this, 0))
        setSafeClickListener(binding.accBtnConfirm, CourierClickListener(this, 1))

        // The contact button's visibility follows the config flag each time controls are set,
        // regardless of the layout's default.
        val config = ServiceLocator.configRepository.getConfig()
        if (config.mobileShowContacts) {
            binding.accBtnContact.visibility = View.VISIBLE
        } else {
            binding.accBtnContact.visibility = View.GONE
        }
    }

    override fun returnContact(name: String, countryCode: String, phoneNumber: String) {
        val intent: Intent = Intent()
        intent.putExtra("ContactName", name)
        intent.putExtra("ContactCountryCode", countryCode)
        intent.putExtra("ContactPhone", phoneNumber)
        // The caller reads the contact from the ContactName, ContactCountryCode and ContactPhone
        // extras; finishing right away delivers the result.
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

}
