/*
 * Wraps a cancellable dialog built from DialogCallBinding that closes from its close button or by
 * itself after showTimed.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogCallBinding
import pe.com.dorravio.utils.runDelayed
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogCall(context: Context) {
    private val binding = DialogCallBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog
    init {
        val dialogBuilder = NXDialogBuilder(context)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setView(binding.root)
        dialog = dialogBuilder.getAlertDialog()

        binding.dcBtnClose.setSafeClickListener { dialog.dismiss() }
    }

    fun showTimed() {
        dialog.show()
        // Each call schedules its own dismiss through runDelayed with a delay of 5000, independent
        // of the close button.
        runDelayed({ dialog.dismiss() }, 5000)
    }
}
