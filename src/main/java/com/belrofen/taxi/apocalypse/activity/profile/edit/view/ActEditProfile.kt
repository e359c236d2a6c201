/*
 * Edit-profile screen that shows the stored client's names, sends edits and acts on the server
 * response. It serves as the presenter's view and also as the connection the presenter passes
 * down, so the HTTP result comes back into subHttpResponse. A save click records the trimmed names
 * before validation. On a successful edit response those recorded names, not the current field
 * text, are saved locally and the screen closes. Failures show error dialogs, and two server codes
 * lead to logout when their dialog is dismissed.
 */
package com.belrofen.taxi.apocalypse.activity.profile.edit.view

import android.view.View
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces.EditProfileView
import com.belrofen.taxi.apocalypse.activity.profile.edit.presenter.EditProfilePresenterImpl
import com.belrofen.taxi.apocalypse.util.NameInputFilter
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityEditProfileBinding
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActEditProfile : NXActivity(), EditProfileView {

    private lateinit var binding: ActivityEditProfileBinding
    /**
     * Created lazily, first on the initial onResume, with this activity supplying context, view
     * and connection.
     */
    private val presenter by lazy { createPresenter() }
    /**
     * One shared dialog whose dismissal callback logs the user out; ordinary errors use separate
     * dialogs instead.
     */
    private val errorDialog by lazy { createErrorDialog() }
    /**
     * Names sent with the last save request.
     */
    private var sentFirstName = ""
    private var sentLastName = ""

    override fun fnSetControls() {
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.aepToolbar, true)

        // Assigning a new array replaces any input filters already set on each field.
        binding.aepTilFirstName.editText?.filters = arrayOf(NameInputFilter())
        binding.aepTilLastName.editText?.filters = arrayOf(NameInputFilter())

        binding.aepBtnSave.setSafeClickListener { onSaveClicked(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fields are refilled from the stored client each time the
        // screen returns to the foreground.
        presenter.loadClient()
    }

    // ── EditProfileView ───────────────────────────────────────────────────────

    override fun showClient(client: RoomClient?) {
        // A null client leaves the fields as they are.
        client?.let {
            binding.aepTilFirstName.editText?.setText(it.firstName.toString())
            binding.aepTilLastName.editText?.setText(it.firstLastName.toString())
            binding.aepTilFirstName.editText?.apply {
                requestFocus()
                // Places the cursor after the last character of the first name.
                setSelection(length())
            }
        }
    }

    override fun viewError(message: String) {
        DialogError(context) {}.showMessage(message, false)
    }

    override fun close() {
        finish()
    }

    // ── HTTP ──────────────────────────────────────────────────────────────────

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        val resultID = nxConnectionObject.resultID
        // On success, only the profile-edit process triggers the local save; other processes are
        // ignored.
        if (resultID == NXConnectionUtil.SERVER_OK) {
            if (processID == ProcessHTTP.ProfileHTTP.PROCESS_EDIT_CLIENT) {
                // Stores the values that were sent and closes the screen.
                readInputsAndSave()
            }
            return
        }
        val objectResponse = nxConnectionObject.objectResponse
        if (objectResponse != null) {
            // The response object is cast to BeanConnection to read its code and detail.
            val bean = objectResponse as BeanConnection
            when (bean.code) {
                // These two codes show the server detail in the shared dialog, so dismissing it
                // logs out.
                3002, 5001 -> errorDialog.showMessage(bean.detail, true)
                else       -> showError(nxConnectionObject.message)
            }
            return
        }
        // With no response object, the connection's own message is shown.
        showError(nxConnectionObject.message)
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun onSaveClicked(view: View) {
        val firstName = binding.aepTilFirstName.getTextOrEmpty().trim()
        val lastName  = binding.aepTilLastName.getTextOrEmpty().trim()
        // The names are stored even when validation then fails; a later successful response uses
        // whatever was stored last.
        sentFirstName = firstName
        sentLastName = lastName
        presenter.saveProfile(firstName, lastName)
    }

    private fun readInputsAndSave() {
        val firstName = sentFirstName
        val lastName  = sentLastName
        presenter.saveAndClose(firstName, lastName)
    }

    private fun showError(message: String) {
        // Dismissing this dialog does nothing, since onErrorDialogDismissed is empty.
        DialogError(context) { onErrorDialogDismissed() }.showMessage(message, false)
    }

    private fun createErrorDialog() =
        DialogError(context) { redirectToStart() }

    private fun onErrorDialogDismissed() {
    }

    private fun redirectToStart() {
        logout()
    }

    /**
     * The activity is passed as context, as view and as the connection that later receives HTTP
     * responses.
     */
    private fun createPresenter() =
        EditProfilePresenterImpl(this, this, this)
}
