/*
 * Builds a cancelable social-account dialog whose accept and close buttons are each handled by a
 * SocialDialogClickListener given this dialog and an action number; showPhone fills in the phone
 * text.
 */
package zallevio.client.app.activity.login.email.view.dialog

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.databinding.DialogSocialBinding

import social.SocialDialogClickListener

class DialogSocial(@JvmField val context: Context, @JvmField val listener: () -> Unit) {

    val binding = DialogSocialBinding.inflate(LayoutInflater.from(context), null, false)
    @JvmField val dialog: AlertDialog = DialogBuilder(context).apply {
        // Cancelable, so it can be closed without either button's listener running.
        setCancelable(true)
        setView(binding.root)
    }.alertDialog

    init {
        // Action 0 is used for accept and 1 for close.
        binding.dsBtnAccept.setSafeClickListener(
            listener = SocialDialogClickListener(
                this,
                0
            )
        )
        binding.dsBtnClose.setSafeClickListener(
            listener = SocialDialogClickListener(
                this,
                1
            )
        )
    }

    /**
     * The number the account is registered with, shown before the dialog opens.
     */
    fun showPhone(phone: String) {
        // The binding exists from construction, so this may run before or after the dialog shows.
        binding.dsTxvPhone.text = phone
    }
}
