/*
 * Runs the password-change screen. The save button's listener checks the input and starts the
 * request through the presenter's interactor. subHttpResponse then turns the connection result
 * into a success dialog or an error dialog. The activity itself serves as context, view and
 * connection for its presenter.
 */
package zallevio.client.app.activity.profile.password.view

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.profile.password.interfaces.PasswordView
import zallevio.client.app.activity.profile.password.presenter.PasswordPresenterImpl
import zallevio.client.app.activity.profile.password.view.dialog.DialogPassword
import zallevio.client.app.databinding.ActivityPasswordBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActPassword : BaseActivity(), PasswordView {

    lateinit var binding: ActivityPasswordBinding


    val presenter by lazy { PasswordPresenterImpl(this, this, this) }
    /**
     * Its callback finishes the activity.
     */
    private val passwordDialog by lazy { DialogPassword(this) { finish() } }
    /**
     * Unlike the dialogs from showError, this dialog's callback launches logoutFromActivity.
     */
    private val dialogError by lazy {
        DialogError(context) {
            lifecycleScope.launch { logoutFromActivity(this@ActPassword) }
        }
    }


    // ***** BEGIN - PasswordView ***** //
    override fun showError(message: String) {
        val dialog = DialogError(context) {}
        dialog.show(message, false)
    }
    // ***** END - PasswordView ***** //


    override fun fnSetControls() {
        binding = ActivityPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.aepToolbar, true)
        // The listener reads binding when clicked, which works only because inflation above has
        // already set the lateinit field.
        binding.aepBtnSave.setSafeClickListener(ChangePasswordClickListener(this))
    }

    suspend override fun subHttpResponse(connObject: ConnectionObject) {
        val processID = connObject.processID
        val resultID = connObject.resultID
        if (resultID == ConnectionStatus.SERVER_OK) {
            if (processID == ProcessHTTP.ProfileHTTP.PROCESS_CHANGE_PASSWORD) {
                // A successful result for any other process id shows nothing.
                passwordDialog.alertDialog.showDialogSafely(passwordDialog.context)
            }
        } else {
            var errorOther = true
            val objectResponse: Any? = connObject.objectResponse
            if (objectResponse != null) {
                val beanConnection = objectResponse as BeanConnection
                val code = beanConnection.code
                // && binds tighter than ||, so this is true only for a non-null 3002 or 5001. The
                // server detail, or empty text when there is none, goes to the logout dialog.
                if (code != null && code == 3002 || code != null && code == 5001) {
                    errorOther = false
                    dialogError.show(beanConnection.detail ?: "", true)
                }
            }
            // A failure with no response object, or with any other code, falls back to the
            // connection's own message in a plain error dialog.
            if (errorOther) {
                showError(connObject.message)
            }
        }
    }
}
