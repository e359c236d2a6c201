/*
 * Wraps an alert dialog built around the contact layout; it cannot be cancelled, so it closes only
 * through its buttons or dismiss(). Both buttons dismiss the dialog first and then run their
 * callback. Callers set the content with showFlow before show: flow 0 shows the permission message
 * with the accept button, and flow 1 shows the empty-contacts message with only cancel left.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogContactBinding
import nexus.client.logic.R
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogContact(
    private val context: Context,
    accept: () -> Unit,
    back: () -> Unit
) {

    private val binding = DialogContactBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog = NXDialogBuilder(context).apply {

        setCancelable(false)
        setView(binding.root)

    }.getAlertDialog()

    init {

        // dialog is declared above this block, so it is already built when these listeners are
        // attached and can later reference it.
        binding.dcBtnAccept.setSafeClickListener {

            dialog.dismiss()
            accept()

        }

        binding.dcBtnCancel.setSafeClickListener {

            dialog.dismiss()
            back()

        }

    }

    fun dismiss() = dialog.dismiss()

    /**
     * Any flow other than 0 or 1 leaves the message and accept button as they were.
     */
    fun showFlow(flow: Int) = when(flow)
    {

        0 -> {

            binding.messageView.text = context.getString(R.string.str_contact_permission_message)
            binding.dcBtnAccept.visibility = View.VISIBLE

        }
        1 -> {

            binding.messageView.text = context.getString(R.string.str_contact_empty_message)
            binding.dcBtnAccept.visibility = View.GONE

        }
        else -> {}

    }

    fun show() = dialog.show()

}
