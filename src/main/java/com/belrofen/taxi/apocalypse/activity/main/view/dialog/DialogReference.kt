/*
 * Lets the user edit a text in a non-cancelable dialog. showWithMessage preloads the field, and
 * update sends the field's current text to the listener. Close drops the edit without calling
 * back.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogReferenceBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogReference(context: Context, private val listener: (String) -> Unit) {

    private val binding = DialogReferenceBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onUpdateClick(view: View) {
        dialog.dismiss()
        // The field is read at click time, so the listener gets the edited text, which may be
        // empty.
        listener.invoke(binding.txtMessage.text.toString())
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(false)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.drBtnClose.setSafeClickListener(this::onCloseClick)
        binding.drBtnUpdate.setSafeClickListener(this::onUpdateClick)
    }

    fun showWithMessage(message: String) {
        binding.txtMessage.setText(message)
        // Moves the cursor after the last character so that typing continues the preloaded text.
        binding.txtMessage.setSelection(message.length)
        dialog.show()
    }
}
