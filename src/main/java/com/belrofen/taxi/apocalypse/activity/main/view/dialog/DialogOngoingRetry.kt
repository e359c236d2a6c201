/*
 * Shows a non-cancelable dialog with two buttons. Close runs the fixed cancel callback, and
 * continue runs the listener passed to the latest showRetryDialog. Each button dismisses first, so
 * a callback can open the dialog again for another attempt.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogOngoingRetryBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogOngoingRetry(context: Context, private val cancel: () -> Unit) {

    private val binding = DialogOngoingRetryBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog
    private var continueListener: () -> Unit = { doNothing() }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
        cancel.invoke()
    }

    private fun onContinueClick(view: View) {
        dialog.dismiss()
        continueListener()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(false)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.drBtnClose.setSafeClickListener(this::onCloseClick)
        binding.drBtnContinue.setSafeClickListener(this::onContinueClick)
    }

    fun showRetryDialog(listener: () -> Unit) {
        // Overwrites any earlier listener, so only the one given with the current show runs.
        continueListener = listener
        dialog.show()
    }

    private fun doNothing() {}
}
