/*
 * Lists the device's phone contacts so the user can pick one, then returns that contact's name,
 * country code and number to the caller as the activity result. Setup builds the search field and
 * the list, then checks READ_CONTACTS. With permission, it gets the dial code through the
 * presenter, reads and deduplicates the contacts and fills the adapter. Without it, DialogContact
 * leads the user to grant the permission or to open the app settings. showCountryCode stores the
 * dial code in countryCode, and that must happen before contacts are read, because numbers without
 * a plus get it as a prefix.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.view

import android.Manifest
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
import com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces.CourierContactsView
import com.belrofen.taxi.apocalypse.activity.courier.contacts.presenter.CourierContactsPresenterImpl
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.adapter.AdapterContact
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.adapter.AdapterContact.Contact
import com.belrofen.taxi.apocalypse.activity.courier.contacts.view.dialog.DialogContact
import com.belrofen.taxi.apocalypse.util.CountryCodeData
import com.belrofen.taxi.databinding.ActivityCourierContactsBinding
import nexus.client.logic.R
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.activity.NXActivity

class ActCourierContacts : NXActivity(),
    CourierContactsView {

    private val presenter: CourierContactsPresenterImpl by lazy {
        createPresenter()
    }

    private val dialog: DialogContact by lazy {
        createDialog()
    }

    private lateinit var binding: ActivityCourierContactsBinding
    /**
     * The adapter is given onContactSelected as its callback, and that callback ends the activity
     * with the chosen contact.
     */
    private val adapter = AdapterContact(::onContactSelected)
    /**
     * Read lazily from the launching intent; it only chooses between the receive and send titles.
     */
    private val isReceiver: Boolean by lazy { readReceiverExtra() }

    /**
     * Empty until showCountryCode runs inside loadContacts; it then serves as the prefix for
     * numbers that have no plus.
     */
    private var countryCode = ""
    /**
     * The full loaded list is kept here, so each filter pass starts from all contacts and not from
     * the adapter's current, already filtered items.
     */
    private var contacts: List<Contact> = arrayListOf()

    override fun fnSetControls() {
        binding = ActivityCourierContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.accToolbar, true)

        binding.nameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()

                // The match is a case-insensitive substring test on the name: for example, "of"
                // keeps "Office". An empty query restores the full list, and the position is reset
                // to -1 before the items are replaced.
                adapter.setPosition(-1)
                adapter.items =
                    if (query.isEmpty()) {
                        contacts.toMutableList()
                    } else {
                        contacts.filter { contact ->
                            contact.name.lowercase().contains(query.lowercase())
                        }.toMutableList()
                    }
            }
        })

        binding.contactsList.apply {
            layoutManager = LinearLayoutManager(this@ActCourierContacts.context)
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(this@ActCourierContacts.context, DividerItemDecoration.VERTICAL))
            adapter = this@ActCourierContacts.adapter
        }

        // The list stays hidden behind the progress bar until loadContacts swaps them.
        binding.contactsContainer.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        setTitleForMode(isReceiver)
        checkPermissionsAndLoad()
    }

    override fun onPermissionsResponse(
        requestCode: Int,
        grantResult: Boolean,
        permissionDeniedList: MutableList<String>
    ) {
        // The request code is not checked: any grant loads the contacts, and any denial opens the
        // dialog in flow 0.
        if (grantResult) {
            loadContacts()
            return
        }

        dialog.showFlow(0)
        dialog.show()
    }

    private fun checkPermissionsAndLoad() {
        // This is also reached from the dialog and on return from settings, so an open dialog is
        // closed first; the lazy dialog is created here if it does not exist yet.
        dialog.dismiss()

        if (onPermissionsCheck(*PERMISSIONS)) {
            loadContacts()
        } else {
            // The answer arrives in onPermissionsResponse.
            onPermissionsRequest(100, *PERMISSIONS)
        }
    }

    private fun loadContacts() {
        // Must run first, because it sets countryCode in the same call, and readPhoneContacts uses
        // countryCode to prefix local numbers.
        presenter.loadDialCode()

        // distinctBy keeps the first row for each name, so a person with several numbers shows up
        // once, with the first number the query returned.
        contacts = readPhoneContacts()
            .filter { contact -> contact.name.isNotEmpty() || contact.phone.isNotEmpty() }
            .distinctBy { contact -> contact.name }

        binding.progressBar.visibility = View.GONE
        binding.contactsContainer.visibility = View.VISIBLE

        if (contacts.isNotEmpty()) {
            adapter.setPosition(-1)
            adapter.items = contacts.toMutableList()
            return
        }

        // When no contacts remain, the dialog opens in flow 1 instead of leaving an empty list on
        // screen.
        dialog.showFlow(1)
        dialog.show()
    }

    private fun readPhoneContacts(): List<Contact> {
        val result = mutableListOf<Contact>()

        // Queries only rows that have a phone number, sorted by display name; of the requested
        // columns, only the ID, name and number are read back.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1",
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        cursor?.use { query ->
            if (query.count > 0) {
                while (query.moveToNext()) {
                    val id = query.getLong(
                        query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    )
                    val name = query.getString(
                        query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    )
                    val number = query.getString(
                        query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    )

                    // Numbers without an international prefix get the user's dial code
                    val normalizedNumber = if (number.startsWith("+")) {
                        // With countryCode "+51", the number "987 654" becomes "+51 987 654" in
                        // the else branch, while "+1 555" is kept as it is.
                        number
                    } else {
                        "${countryCode} $number"
                    }

                    result.add(
                        Contact(
                            id = id,
                            name = name,
                            phone = normalizedNumber
                        )
                    )
                }
            }

            query.close()
        }

        return result
    }

    private fun onContactSelected(contact: Contact) {
        // Splits the stored number into a code and a local part, with "51" as the fallback code;
        // the first part of the pair is sent as the country code and the second as the phone.
        val phoneData = CountryCodeData.splitPhoneNumber(contact.phone, "51")
        finishWithContact(
            name = contact.name,
            code = phoneData.first,
            phone = phoneData.second
        )
    }

    /**
     * Returns the contact to the caller in the extras ContactName, ContactCountryCode and
     * ContactPhone with RESULT_OK, then closes the screen.
     */
    fun finishWithContact(name: String, code: String, phone: String) {
        val intent = Intent()
        intent.putExtra("ContactName", name)
        intent.putExtra("ContactCountryCode", code)
        intent.putExtra("ContactPhone", phone)

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Opens this app's system settings page; whatever the user does there, coming back re-runs the
     * permission check.
     */
    fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + packageName)
        )

        activityLauncher.launch(
            intent,
            object : BetterActivityResult.OnActivityResult<ActivityResult> {
                override fun onResult(of: Any?) { val result = of as ActivityResult
                    checkPermissionsAndLoad()
                }
            })
    }

    fun setTitleForMode(isReceiver: Boolean) {
        // A false mode, which is the default, shows the send title.
        binding.titleText.text = if (isReceiver) {
            getString(R.string.str_courier_contacts_receive)
        } else {
            getString(R.string.str_courier_contacts_send)
        }
    }

    override fun showCountryCode(code: String) {
        // Called during presenter.loadDialCode, before readPhoneContacts uses the value.
        this@ActCourierContacts.countryCode = code
    }

    private fun createDialog(): DialogContact {
        return DialogContact(
            context,
            ::onDialogAccept,
            ::onDialogCancel,
        )
    }

    private fun onDialogAccept() {
        // If a rationale may be shown, the permission can still be requested in-app; otherwise the
        // user is sent to the app settings to grant it there.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS[0])) {
            checkPermissionsAndLoad()
            return
        }

        openAppSettings()
    }

    private fun onDialogCancel() {
        // Declining ends the activity without setting any result.
        finish()
    }

    private fun createPresenter(): CourierContactsPresenterImpl {
        // The activity acts as both the view and the IConnection.
        return CourierContactsPresenterImpl(this, this)
    }

    private fun readReceiverExtra(): Boolean {
        // A missing extra counts as false, which means send mode.
        return intent.getBooleanExtra("IsReceiver", false)
    }

    companion object {
        /**
         * onDialogAccept checks only the first entry for a rationale.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.READ_CONTACTS
        )
    }
}
