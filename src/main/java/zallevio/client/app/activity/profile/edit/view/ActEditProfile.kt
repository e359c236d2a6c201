/*
 * Lets the user edit the client's first and last name. fnSetControls inflates the layout, limits
 * both fields to letters and spaces, and hands the save button to SaveClickListener. onResume asks
 * the presenter for the stored client, which showClient writes into the fields. Server replies
 * arrive in subHttpResponse: a successful edit stores the names locally, and failures open an
 * error dialog, where codes 3002 and 5001 can lead to logout.
 */
package zallevio.client.app.activity.profile.edit.view

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.filter.OnlyLettersAndSpacesFilter
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.profile.edit.interfaces.EditProfileView
import zallevio.client.app.activity.profile.edit.presenter.EditProfilePresenterImpl
import zallevio.client.app.databinding.ActivityEditProfileBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActEditProfile : BaseActivity(), EditProfileView {

    /**
     * Set only in fnSetControls; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEditProfileBinding

    /**
     * Built on first use, from onResume or a save tap.
     */
    val presenter by lazy { EditProfilePresenterImpl(this, this, this) }
    /**
     * One shared dialog whose callback logs out, used only for codes 3002 and 5001; every other
     * message gets a fresh dialog with a no-op callback.
     */
    private val dialogError by lazy { DialogError(context, ::logoutFromDialog) }

    override fun showMessage(message: String) {
        DialogError(context) {}.show(message, false)
    }

    // The name is saved on the server and in the local client: the screen closes.
    override fun onProfileUpdated() {
        finish()
    }

    override fun showClient(client: RoomClient?) {
        // A missing client leaves whatever the fields already hold.
        if (client == null)
            return

        binding.aepTilFirstName.editText?.setText(client.firstName.toString())
        binding.aepTilLastName.editText?.setText(client.firstLastName.toString())

        // Puts the cursor after the last character so typing appends to the first name.
        binding.aepTilFirstName.editText?.apply {
            requestFocus()
            setSelection(length())
        }
    }

    override fun fnSetControls() {
        binding = ActivityEditProfileBinding.inflate(layoutInflater).also{ setContentView(it.root) }

        with(binding) {
            setCompactToolbar(aepToolbar, true)
            // Assigning a new array replaces any filters the field already had.
            aepTilFirstName.editText?.filters = arrayOf(OnlyLettersAndSpacesFilter())
            aepTilLastName.editText?.filters = arrayOf(OnlyLettersAndSpacesFilter())

            aepBtnSave.setSafeClickListener(SaveClickListener(this@ActEditProfile))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the client is requested again each time the
        // screen resumes.
        presenter.takeClient()
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        val processID = connectionObject.processID
        val resultID = connectionObject.resultID

        if (resultID == ConnectionStatus.SERVER_OK) {
            if (processID == ProcessHTTP.ProfileHTTP.PROCESS_EDIT_CLIENT) {
                // The fields are read again when the reply arrives, so text typed while the
                // request was pending is what gets stored locally.
                val firstName = binding.aepTilFirstName.getTextOrEmpty()
                val lastName = binding.aepTilLastName.getTextOrEmpty()

                presenter.updateClientDatabase(firstName, lastName)
            }
        } else {
            // objectResponse must be a BeanConnection or null, or this cast throws.
            val beanConnection = connectionObject.objectResponse as BeanConnection?
            val code = beanConnection?.code
            // Only codes 3002 and 5001 log out; a null body or other code shows
            // connectionObject.message.
            if (beanConnection != null && (code == 3002 || code == 5001))
                // A null detail shows an empty message.
                dialogError.show(beanConnection.detail ?: "", true)
            else
                DialogError(context) {}.show(connectionObject.message, false)
        }
    }

    private fun logoutFromDialog() {
        // The logout runs in a coroutine that is cancelled if the activity is destroyed.
        lifecycleScope.launch { logoutFromActivity(this@ActEditProfile) }
    }
}
