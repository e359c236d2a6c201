/*
 * Lists the device contacts that have phone numbers in a searchable list, once READ_CONTACTS is
 * held. fnSetControls builds the views and adapter, shows the loading indicator and calls
 * checkPermissionAndLoad, which either loads at once or asks for the permission, whose answer
 * comes back in onPermissionsResponse. loadContacts first sets countryCode through the presenter's
 * view, then queries, prefixes, deduplicates and submits the result. A denied permission or an
 * empty result shows a DialogContact, and tapping a contact closes the screen.
 */
package zallevio.client.app.activity.passenger.view.contacts.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.utils.showDialogSafely

import zallevio.client.app.R
import zallevio.client.app.activity.courier.contacts.view.adapter.AdapterContact
import zallevio.client.app.activity.courier.contacts.view.dialog.DialogContact
import zallevio.client.app.activity.passenger.view.contacts.interfaces.TorriRioView
import zallevio.client.app.activity.passenger.view.contacts.presenter.TorriRioPresenterImpl
import zallevio.client.app.databinding.ActivityTorriRioBinding
import zallevio.client.logic.locator.ServiceLocator

import java.util.Locale

class ActTorriRio : BaseActivity(), TorriRioView {

    companion object {

        /**
         * Kept as an array so it can be spread with * into the vararg permission helpers.
         */
        @JvmField
        val PERMISSIONS = listOf(Manifest.permission.READ_CONTACTS).toTypedArray()
    }

    lateinit var binding: ActivityTorriRioBinding

    var adapter: AdapterContact? = null

    /**
     * Passes the activity both as the view and as the IConnection, and the view is the route by
     * which loadContacts sets countryCode.
     */
    val presenter by lazy {
        TorriRioPresenterImpl(this, this)
    }

    /**
     * Full deduplicated list from the last load, which the search filter and the item click both
     * read, so it must stay unfiltered.
     */
    var contacts = ArrayList<AdapterContact.Contact>()



    /**
     * Empty until loadContacts runs, and written only through setCountryCode.
     */
    var countryCode: String = ""
        private set

    // Retrying asks again while the system still shows the prompt; after a denial for good it
    // opens the app's settings, and coming back checks and loads again.
    val permissionDialog by lazy {
        DialogContact(this, ::navigateToConfiguration, ::finish)
    }

    private fun navigateToConfiguration() {
        if (onPermissionsDenied(*PERMISSIONS)) checkPermissionAndLoad()
        else activityLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")), ConfigurationResultListener(this))
    }

    fun loadContacts() {
        presenter.run {
            interactor.run {

            }
            // Null when there is no session or no client, which falls through to the default
            // below.
            val clientCountryCode = ServiceLocator.userRepository.currentSession()?.client?.countryCode
            view.setCountryCode(
                if (!clientCountryCode.isNullOrEmpty()) {

                    // Normalises to a single leading plus: "+51" becomes "51" and then "+51", "51"
                    // also ends as "+51", and a null or empty code gives "+51".
                    var finalCC = if (clientCountryCode.contains("+")){
                        clientCountryCode.substring(1)
                    }else{
                        clientCountryCode
                    }

                    finalCC = "+%s".format(
                        finalCC
                    )

                    finalCC
                }else
                    "+51"
            )
        }

        val localContacts = ArrayList<AdapterContact.Contact>()
        val nameToLocalContact = ArrayList<AdapterContact.Contact>()
        // Reads phone rows only for contacts that have a number, sorted by display name, so a
        // contact with several numbers gives several rows with the same name.
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.RawContacts.ACCOUNT_TYPE
            ),
            "${ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER} = 1",
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC",
            null
        )

        // A null cursor skips both the loop and close, while a non-null one is closed after
        // reading.
        cursor?.also {
            if (it.count > 0)
                while (it.moveToNext())
                    // Numbers without a plus get the country code in front, so "987654321" with
                    // "+51" becomes "+51 987654321", which needs countryCode to have been set
                    // above.
                    nameToLocalContact.add(
                        AdapterContact.Contact(
                            it.getLong(
                                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                            ),
                            it.getString(
                                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                            ),
                            it.getString(
                                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            ).let { phone ->
                                if (!phone.contains("+"))
                                    "$countryCode $phone"
                                else
                                    phone
                            },
                        )
                    )
        }?.close()

        // Keep only the first contact for each display name
        for (contact in nameToLocalContact)
            // Rows whose name and phone are both empty are dropped, and the name check scans every
            // contact kept so far.
            if (contact.name.isNotEmpty() || contact.phone.isNotEmpty())
                if (localContacts.find {
                        it.name == contact.name
                    } == null
                )

                    localContacts.add(contact)

        contacts = localContacts

        binding.accPbLoading.visibility = View.GONE
        binding.accViewContacts.visibility = View.VISIBLE

        if (contacts.isNotEmpty()) {
            adapter?.selectedPosition = -1
            adapter?.submitItems(contacts)

            return
        }

        // An empty result, including a null cursor, shows the dialog in state 1, unlike the state
        // 0 used for a denied permission.
        permissionDialog.showContactState(1)


        permissionDialog.dialog.showDialogSafely(permissionDialog.context)
    }

    /**
     * Called from setup, from the dialog's retry and from the settings return, and it closes any
     * open dialog first so that it does not stay over the list once loading succeeds.
     */
    fun checkPermissionAndLoad() {
        permissionDialog.dialog.dismissDialogSafely(permissionDialog.context)

        // With the permission already held it loads at once, and otherwise the answer arrives in
        // onPermissionsResponse, which ignores the request code 100.
        if (onPermissionsCheck(*PERMISSIONS))
            loadContacts()
        else
            onPermissionsRequest(100, *PERMISSIONS)
    }

    override fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    /**
     * Builds the screen in order: binding and content view, adapter, search watcher, list, then
     * the loading state, and only then starts the permission check.
     */
    override fun fnSetControls() {
        binding = ActivityTorriRioBinding.inflate(layoutInflater)

        setContentView(binding.root)


        setCompactToolbar(binding.accToolbar, true)

        // A click clears the selection, restores the unfiltered list and closes the screen with a
        // fade.
        adapter = AdapterContact {
            adapter?.selectedPosition = -1
            adapter?.submitItems(contacts)

            finish()
            overridePendingTransition(
                com.zallevio.core.R.anim.frag_fade_in,
                com.zallevio.core.R.anim.frag_fade_out
            )
        }

        binding.accTilName.editText?.addTextChangedListener(object : TextWatcher {


            // Case-insensitive substring match on the name, using Locale.ROOT on both sides, while
            // empty text shows the whole list again.
            override fun afterTextChanged(editable: Editable?) {
                adapter?.selectedPosition = -1

                adapter?.submitItems(
                    if (editable == null || editable.isEmpty())
                        contacts
                    else
                        ArrayList(contacts.filter {
                            it.name.lowercase(Locale.ROOT).contains(editable.toString().lowercase(Locale.ROOT))
                        })
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })

        binding.accRvContacts.apply {
            layoutManager = LinearLayoutManager(this@ActTorriRio.context)
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(this@ActTorriRio.context, DividerItemDecoration.VERTICAL)
            )
            itemAnimator = null
            adapter = this@ActTorriRio.adapter
        }



        // Loading stays visible until loadContacts swaps the two views.
        binding.accViewContacts.visibility = View.GONE

        binding.accPbLoading.visibility = View.VISIBLE

        checkPermissionAndLoad()
    }

    override fun onPermissionsResponse(
        requestCode: Int,
        isGranted: Boolean,
        permissionDenied: List<String>
    ) {
        // Granted loads the list, and denied shows the dialog in state 0, whose retry path is
        // described at permissionDialog.
        if (isGranted) {
            loadContacts()

        } else {
            permissionDialog.showContactState(0)
            permissionDialog.dialog.showDialogSafely(permissionDialog.context)
        }
    }
}
