package zallevio.client.app.activity.profile.password.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.databinding.DialogPasswordBinding

/**
 * Wraps the password form in a cancelable dialog. The accept button runs the action.
 */
class DialogPassword(val context: Context, action: () -> Unit) {

    /**
     * The overall dialog component.
     */
    val alertDialog: AlertDialog

    init {
        // Inflated with no parent because the dialog builder supplies the container.
        val binding = DialogPasswordBinding.inflate(LayoutInflater.from(context), null, false)
        binding.dcBtnAccept.setSafeClickListener { action() }
        this.alertDialog =
            DialogBuilder(context).apply {
                setCancelable(true)
                setView(binding.root)
            }.alertDialog
    }
}
