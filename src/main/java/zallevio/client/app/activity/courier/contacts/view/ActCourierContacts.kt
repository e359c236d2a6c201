/*
 * Shows the device's phone contacts in a searchable list, titled for receiving or sending by an
 * intent flag. fnSetControls builds the list and search box, then requestContactsAndLoad checks
 * the contacts permission: if it is granted, loadContacts runs; if not, a request is made and
 * onPermissionsResponse handles the answer. loadContacts sets the country prefix through the
 * presenter's view, which is this activity, reads phone rows, prefixes local numbers, keeps one
 * row per name and hands the list to the adapter. A denial or an empty result shows DialogContact,
 * whose retry leads to navigateToConfiguration.
 */
package zallevio.client.app.activity.courier.contacts.view

import android.Manifest.permission
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.RawContacts
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.utils.showDialogSafely

import zallevio.client.app.activity.courier.contacts.interfaces.CourierContactsView
import zallevio.client.app.activity.courier.contacts.presenter.CourierContactsPresenterImpl
import zallevio.client.app.activity.courier.contacts.view.adapter.AdapterContact
import zallevio.client.app.activity.courier.contacts.view.adapter.AdapterContact.Contact
import zallevio.client.app.activity.courier.contacts.view.dialog.DialogContact
import zallevio.client.app.databinding.ActivityCourierContactsBinding
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator

import java.util.Locale

class ActCourierContacts: BaseActivity(), CourierContactsView {

    companion object {
        /**
         * Spread into the permission check and request calls; READ_CONTACTS is the only permission
         * asked for.
         */
        val permissions = listOf(permission.READ_CONTACTS).toTypedArray()
        // The key ActCourierContact writes the mode under.
        const val RECEIVE_FLAG = "IsReceiver"
    } // companion object

    private lateinit var binding: ActivityCourierContactsBinding
    /**
     * Null until fnSetControls creates it, so every use goes through a safe call.
     */
    private var adapter: AdapterContact? = null
    /**
     * The activity is passed both as the view and as the IConnection, so setCountryCode calls made
     * through the presenter land back in this class.
     */
    private val presenterLazy by lazy { CourierContactsPresenterImpl(this, this) }
    /**
     * A missing intent or extra reads as false, which selects the send title.
     */
    private val receiveFlag by lazy { intent?.getBooleanExtra(RECEIVE_FLAG, false) ?: false }
    /**
     * Full deduplicated list from the last load; the search filter starts from this list, not from
     * what the adapter currently shows.
     */
    private var contacts = ArrayList<Contact>()

    fun loadContacts() {
        val presenter = presenterLazy
        val interactor = presenter.interactor
        val mContacts = ArrayList<Contact>()
        val mContactsWNA = ArrayList<Contact>()

        // Procesa la información de la sesión del cliente
        val clientCountryCode = ServiceLocator.userRepository.currentSession()?.client?.countryCode
        // Must run before the cursor loop, which reads countryCode to prefix numbers. A session
        // code of "51" or "+51" both give "+51", and a null or empty code falls back to "+51".
        presenter.view.setCountryCode(
            if (!clientCountryCode.isNullOrEmpty()) String.format(
                "+%s",
                if (clientCountryCode.contains("+")) clientCountryCode.drop(1) else clientCountryCode
            )
            else String.format("+51")
        )

        // Asks only for rows whose contact has a phone number, sorted by display name ascending,
        // so the first row kept per name below follows that order.
        val cursor = contentResolver.query(Phone.CONTENT_URI,
            arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.LOOKUP_KEY, RawContacts.ACCOUNT_TYPE),
            "${Phone.HAS_PHONE_NUMBER} = 1", null, "${Phone.DISPLAY_NAME} ASC", null
        )
        // The finally closes the cursor even if reading a row throws.
        try {
        // A null cursor or zero rows leaves the list empty, which ends in the state 1 dialog.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID))
                val name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME))
                val phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER))
                // A number without a plus gets the prefix and a space, so "987654321" becomes "+51
                // 987654321"; a number already holding a plus is kept as is.
                val number = if (phone!!.contains("+")) phone else countryCode + " " + phone
                mContactsWNA.add(Contact(id, name!!, number))
            }
        }
        } finally { cursor?.close() }

        // Drops rows with both fields empty and keeps only the first row per exact name, so a
        // contact with two numbers shows once, with its first number in cursor order; each check
        // scans mContacts linearly.
        for (contact in mContactsWNA) {
            if (contact.name.isNotEmpty() || contact.phone.isNotEmpty()) {
                if (mContacts.find { it.name == contact.name } == null) mContacts.add(contact)
            }
        }

        contacts = mContacts

        // Swaps the loading spinner set up in fnSetControls for the list area.
        binding.accPbLoading.visibility = View.GONE
        binding.accViewContacts.visibility = View.VISIBLE
        if (contacts.isNotEmpty()) {
            // The selection is cleared before new items arrive so an old position does not point
            // into the new list.
            adapter?.selectedPosition = RecyclerView.NO_POSITION
            adapter?.submitItems(contacts)
        } else {
            // State 1 is used for an empty list, while onPermissionsResponse uses state 0 for a
            // denied permission.
            dialogLazy.showContactState(1)
            dialogLazy.dialog.showDialogSafely(dialogLazy.context)
        }
    }

    fun requestContactsAndLoad() {
        // Closes any open dialog first, because this runs again from the dialog's retry and on
        // return from settings.
        dialogLazy.dialog.dismissDialogSafely(dialogLazy.context)
        // Request code 100 is answered through onPermissionsResponse.
        if (onPermissionsCheck(*permissions)) loadContacts()
        else onPermissionsRequest(100, *permissions)
    }

    /**
     * Set only through setCountryCode and empty until loadContacts runs.
     */
    var countryCode = ""
        private set

    override fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    /**
     * Builds the binding, list and search box before calling requestContactsAndLoad, because
     * loading writes to both binding and adapter.
     */
    override fun fnSetControls() {
        binding = ActivityCourierContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.accToolbar, true)
        adapter = AdapterContact { contact ->
            // Maneja la selección de un contacto de la lista.
        }.apply {
            binding.accRvContacts.layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            binding.accRvContacts.setHasFixedSize(true)
            binding.accRvContacts.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            binding.accRvContacts.itemAnimator = null
            binding.accRvContacts.adapter = this
            // The list stays hidden and the spinner shown until loadContacts swaps them.
            binding.accViewContacts.visibility = View.GONE
            binding.accPbLoading.visibility = View.VISIBLE
        }
        binding.accTilName.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(editable: Editable?) {
                // Filtra los contactos en el RecyclerView según el texto ingresado
                adapter?.selectedPosition = RecyclerView.NO_POSITION
                // Case-insensitive substring match on names using Locale.ROOT: typing "an" keeps
                // "Ana" and "Juan", and an empty box restores the full list. Because filtering
                // starts from contacts, deleting characters widens the result again.
                adapter?.submitItems(
                    if (editable.isNullOrEmpty()) contacts
                    else ArrayList(contacts.filter {
                        it.name.lowercase(Locale.ROOT).contains(editable.toString().lowercase(Locale.ROOT))
                    })
                )
            }
        })
        binding.accTxvTitle.text = if (receiveFlag) {
            getString(R.string.str_courier_contacts_receive)
        } else getString(R.string.str_courier_contacts_send)
        requestContactsAndLoad()
    }

    /**
     * Answer to the request from requestContactsAndLoad; if granted, contacts load at once,
     * otherwise DialogContact opens in state 0.
     */
    override fun onPermissionsResponse(requestCode: Int, granted: Boolean, permissionDenied: List<String>) {
        if (granted) {
            loadContacts()
        } else {
            dialogLazy.showContactState(0)
            dialogLazy.dialog.showDialogSafely(dialogLazy.context)
        }
    }

    /**
     * Retrying from the dialog asks again while the system still shows the prompt; after a denial
     * for good it opens the app's settings, and coming back runs the check and load again.
     */
    private val dialogLazy by lazy { DialogContact(context, ::navigateToConfiguration, ::finish) }

    /**
     * Called from DialogContact's retry action; the package URI points the settings intent at this
     * app's details page, and NavigateToConfigurationResult receives the return.
     */
    private fun navigateToConfiguration() {
        if (onPermissionsDenied(*permissions)) requestContactsAndLoad()
        else activityLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")), NavigateToConfigurationResult(this))
    }
}
