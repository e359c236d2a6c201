/*
 * Builds a one-button dialog once, in the constructor, and reuses it on every showGpsDialog call.
 * It is marked not cancelable, and its accept button closes it before running the listener.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogGpsBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogGps(context: Context, private val listener: () -> Unit) {

    private val binding = DialogGpsBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    private fun onAcceptClick(view: View) {
        // Dismissing first means the listener runs with the dialog already closed, so it can call
        // showGpsDialog again.
        dialog.dismiss()
        listener.invoke()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(false)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.dgBtnAccept.setSafeClickListener(this::onAcceptClick)
    }

    fun showGpsDialog() {
        dialog.show()
    }
}
