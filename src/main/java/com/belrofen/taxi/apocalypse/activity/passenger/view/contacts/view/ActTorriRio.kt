/*
 * Lets the user pick a device phone contact and returns it as JSON in the activity result.
 * fnSetControls sets up the list and the name filter, shows the loading bar and starts the
 * READ_CONTACTS check. Once the permission is granted, loadContacts gets the country code through
 * the presenter, queries the phone numbers, keeps one entry per name and fills the adapter. A
 * denied permission opens DialogContact with flow 0 and an empty list opens it with flow 1. The
 * dialog's confirm callback asks again or opens the app settings, and its dismiss callback closes
 * the screen.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.adapter.AdapterContact
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.adapter.AdapterContact.Contact
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.dialog.DialogContact
import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces.TorriRioView
import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.presenter.TorriRioPresenterImpl
import com.belrofen.taxi.apocalypse.util.CountryCodeData
import com.belrofen.taxi.databinding.ActivityTorriRioBinding
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import java.util.Locale

class ActTorriRio : NXActivity(), TorriRioView {

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
    }

    /**
     * The activity is passed both as the view and as the IConnection.
     */
    private val presenter by lazy { TorriRioPresenterImpl(this,this) }
    private lateinit var binding: ActivityTorriRioBinding
    private var adapter: AdapterContact? = null
    /**
     * Holds the full deduplicated list, and the search filter always starts from it, not from the
     * adapter's current items.
     */
    private var contacts: List<Contact> = emptyList()
    /**
     * Stays empty until showCountryCode runs, and is used as the prefix for numbers without a
     * plus.
     */
    private var countryCode: String = ""

    override fun showCountryCode(code: String) {
        countryCode = code
    }

    private val dialog by lazy {
        DialogContact(context,
            { onRationaleConfirmed() },
            { onRationaleDismissed() })
    }

    private fun onRationaleConfirmed() {
        // Returns true when the user has refused before but can still be prompted. When it returns
        // false here, the only path left is the system settings screen.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[0])) {
            checkContactsPermission()
        } else {
            openAppSettings()
        }
    }

    private fun onRationaleDismissed() {
        finish()
    }

    private fun onContactClicked(contact: Contact) {
        // The "51" is passed as a default, and the pair is split into country code and number.
        val (code, phone) = CountryCodeData.parsePhoneNumber(contact.phone, "51")
        returnSelectedContact(contact.name, code, phone)
    }

    private fun queryPhoneContacts(): List<Contact> {
        val contactsList = mutableListOf<Contact>()

        // Only rows with a phone number are read, sorted by display name. A contact with several
        // numbers gives several rows.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1",
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC",
            null
        )

        cursor?.let {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val id = it.getLong(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    val name = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    var phone = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                    // With countryCode "+51", the number "987 654 321" becomes "+51 987 654 321".
                    if (!phone.startsWith("+")) {
                        phone = "$countryCode $phone"
                    }

                    val contact = Contact(id, name, phone)
                    contactsList.add(contact)
                }
            }
            it.close()
        }
        return contactsList
    }

    private fun loadContacts() {
        // Must run before the query, because it is what fills countryCode.
        presenter.loadCountryCode()
        val rawContacts = queryPhoneContacts()
        val contactsList = mutableListOf<Contact>()

        // Keep only the first entry for each contact name
        rawContacts.forEach {
            // A row is dropped only when both its name and its phone are empty.
            if (it.name.isNotEmpty() || it.phone.isNotEmpty()) {
                // Each check scans the kept list, so two rows named "Ana" with different numbers
                // keep only the first one returned by the query.
                val exists = contactsList.any { existingContact -> existingContact.name == it.name }
                if (!exists) {
                    contactsList.add(it)
                }
            }
        }

        contacts = contactsList

        binding.loadingBar.visibility = View.GONE
        binding.contactsContainer.visibility = View.VISIBLE

        if (contacts.isNotEmpty()) {
            // Clears the selection before the items are replaced, so no stale row stays checked.
            adapter?.setPosition(-1)
            adapter?.items = contacts.toMutableList()
        } else {
            dialog.showFlow(1)
            dialog.show()
        }
    }

    private fun checkContactsPermission() {
        // Closes the dialog first, so the retry paths from the dialog and from settings do not
        // leave it on screen.
        dialog.dismiss()
        if (onPermissionsCheck(*PERMISSIONS)) {
            loadContacts()
        } else {
            // The result comes back through onPermissionsResponse under request code 100.
            onPermissionsRequest(100, *PERMISSIONS)
        }
    }

    /**
     * Only the name, country code and phone are filled, and the other name fields and the contact
     * id are set to null. EditableCC is false.
     */
    fun returnSelectedContact(name: String, code: String, phone: String) {
        val selectedContact = BeanBookingForOtherUser()
        selectedContact.cellphone = phone
        selectedContact.contactId = null
        selectedContact.countryCode = code
        selectedContact.firstLastName = null
        selectedContact.firstName = name
        selectedContact.secondLastName = null

        val intent = Intent()
        intent.putExtra("ForOtherUser", BeanMapper.toJson(selectedContact))
        intent.putExtra("EditableCC", false)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        activityLauncher.launch(intent, object : BetterActivityResult.OnActivityResult<ActivityResult> {
            // The result itself is ignored. Checking the permission again loads the contacts if it
            // was granted in settings, or asks for it again.
            override fun onResult(of: Any?) { val result = of as ActivityResult
                checkContactsPermission()
            }
        })
    }

    override fun fnSetControls() {
        binding = ActivityTorriRioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.accToolbar, true)

        adapter = AdapterContact { onContactClicked(it) }

        binding.nameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter?.setPosition(-1)
                // Matching is a case-insensitive substring test on the name, so "an" matches both
                // "Ana" and "Juan". Empty text restores the full list.
                adapter?.items = if (s.isNullOrEmpty()) contacts.toMutableList() else contacts.filter {
                        it.name.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT)) }.toMutableList()
            }
        })

        binding.contactsList.layoutManager = LinearLayoutManager(context)
        binding.contactsList.setHasFixedSize(true)
        binding.contactsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.contactsList.adapter = adapter

        // The list stays hidden behind the loading bar until loadContacts swaps their visibility.
        binding.contactsContainer.visibility = View.GONE
        binding.loadingBar.visibility = View.VISIBLE

        checkContactsPermission()
    }

    override fun onPermissionsResponse(requestCode: Int, grantResults: Boolean, permissionDenied: MutableList<String>) {
        if (grantResults) {
            loadContacts()
        } else {
            // Flow 0 is the denied-permission case, and flow 1 in loadContacts is the case where
            // no contacts were found.
            dialog.showFlow(0)
            dialog.show()
        }
    }
}
