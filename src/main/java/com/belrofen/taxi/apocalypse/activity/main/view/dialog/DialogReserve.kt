/*
 * Shows a cancelable one-button dialog whose message is set separately from showing it. The close
 * button dismisses the dialog and then runs the listener.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogReserveBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogReserve(context: Context, private val listener: () -> Unit) {

    private val binding = DialogReserveBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    private fun onCloseClick(view: View) {
        dialog.dismiss()
        // This is the only place in the class where the listener runs.
        listener.invoke()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(true)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.drBtnClose.setSafeClickListener(this::onCloseClick)
    }

    fun setMessage(message: String) {
        // The text stays across shows until setMessage is called again.
        binding.txvMessage.text = message
    }

    fun showReserveDialog() {
        dialog.show()
    }
}
