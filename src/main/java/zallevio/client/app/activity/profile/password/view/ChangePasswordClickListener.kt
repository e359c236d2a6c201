/*
 * Handles the save click. It reads both password fields, then, in the activity's lifecycle scope,
 * asks for the first missing one or else calls the interactor's change-password request.
 */
package zallevio.client.app.activity.profile.password.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import kotlinx.coroutines.launch

class ChangePasswordClickListener(private val activity: ActPassword) : View.OnClickListener {


    override fun onClick(v: View) {
        // Both texts are read at click time, before the coroutine starts, so later edits do not
        // change this request.
        val oldPassword: String = activity.binding.aepTilOldPassword.getTextOrEmpty()
        val newPassword: String = activity.binding.aepTilNewPassword.getTextOrEmpty()


        activity.lifecycleScope.launch {
            val myPresenter = activity.presenter
            val errorFn = myPresenter.view
            if (oldPassword.isEmpty()) {
                errorFn.showError("Ingrese su contraseña actual")
            } else if (newPassword.isEmpty()) {
                errorFn.showError("Ingrese su nueva contraseña")
            } else {
                val nextStep = myPresenter.interactor
                nextStep.subHttpChangePassword(oldPassword, newPassword)
            }

        }
    }
}
