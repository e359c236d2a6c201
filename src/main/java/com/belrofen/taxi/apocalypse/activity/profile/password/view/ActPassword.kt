/*
 * Password-change screen: the save button reads and trims both fields and passes them to the
 * presenter, which either reports an error through viewError or starts the request. The activity
 * serves as context, view and connection, so the server reply comes back through subHttpResponse.
 * There, success on the change-password process opens a confirmation dialog that closes the
 * screen, and failures show an error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.view

import android.view.View
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.profile.password.interfaces.PasswordView
import com.belrofen.taxi.apocalypse.activity.profile.password.presenter.PasswordPresenterImpl
import com.belrofen.taxi.apocalypse.activity.profile.password.view.dialog.DialogPassword
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityPasswordBinding
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActPassword : NXActivity(), PasswordView {

    /**
     * Lazy, so the presenter and the dialogs below are built only once the activity exists, and
     * each is then reused on later calls.
     */
    private val presenter by lazy { createPresenter(this) }
    private val passwordDialog by lazy { createPasswordDialog(this) }
    private val errorDialog by lazy { createErrorDialog(this) }

    /**
     * Assigned in fnSetControls before the save listener is attached, so onSaveClicked can rely on
     * it.
     */
    private lateinit var binding: ActivityPasswordBinding

    private fun showError(message: String) {
        // Builds a fresh dialog each time with a no-op confirm action, unlike errorDialog, whose
        // confirmation logs out.
        DialogError(context, ::emptyAction).showMessage(message, false)
    }

    override fun fnSetControls() {
        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.aepToolbar, true)
        binding.aepBtnSave.setSafeClickListener { onSaveClicked(this, it) }
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        // A success with any other process ID is ignored here.
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> {
                if (processID == ProcessHTTP.ProfileHTTP.PROCESS_CHANGE_PASSWORD) {
                    passwordDialog.show()
                }
            }

            else -> {
                // A failure with no BeanConnection payload falls back to the connection's own
                // message.
                when (val beanConnection = nxConnectionObject.objectResponse as BeanConnection?) {
                    null -> showError(nxConnectionObject.message)
                    else -> {
                        when (beanConnection.code) {
                            // For these codes, confirming the dialog logs the user out
                            3002, 5001 -> errorDialog.showMessage(
                                beanConnection.detail,
                                true
                            )

                            else -> showError(nxConnectionObject.message)
                        }
                    }
                }
            }
        }
    }

    override fun viewError(message: String) {
        DialogError(context) {}.showMessage(message, false)
    }

    private companion object {

        private fun createPresenter(activity: ActPassword): PasswordPresenterImpl {
            return PasswordPresenterImpl(activity, activity, activity)
        }

        private fun emptyAction() {}

        private fun onSaveClicked(activity: ActPassword, view: View) {
            // Trimming makes input of only spaces count as empty, so "  " becomes "" and triggers
            // the current-password error.
            val currentPassword = activity.binding.aepTilOldPassword.getTextOrEmpty().trim()
            val newPassword = activity.binding.aepTilNewPassword.getTextOrEmpty().trim()

            activity.presenter.submitPasswordChange(currentPassword, newPassword)
        }

        private fun createPasswordDialog(activity: ActPassword): DialogPassword {
            // Accepting the success dialog closes this screen.
            return DialogPassword(activity.context) { finishActivity(activity) }
        }

        private fun createErrorDialog(activity: ActPassword): DialogError {
            return DialogError(activity.context) { onErrorConfirmed(activity) }
        }

        private fun finishActivity(activity: ActPassword) {
            activity.finish()
        }

        private fun onErrorConfirmed(activity: ActPassword) {
            activity.logout()
        }
    }
}
