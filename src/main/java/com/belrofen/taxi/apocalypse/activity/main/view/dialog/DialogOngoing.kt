/*
 * Shows a message in a non-cancelable dialog with three buttons. Close runs the fixed cancel
 * callback and more runs the fixed more callback. Continue runs whatever listener the latest
 * showOngoingMessage call stored. Each button dismisses the dialog before its callback runs.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogOngoingBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogOngoing(context: Context, private val cancel: () -> Unit, private val more: () -> Unit) {

    private val binding = DialogOngoingBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog
    /**
     * Holds the listener from the latest show, and a later show replaces it, so an earlier
     * listener is never run by continue.
     */
    private var continueListener: () -> Unit = { doNothing() }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
        cancel.invoke()
    }

    private fun onMoreClick(view: View) {
        dialog.dismiss()
        more.invoke()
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
        binding.drBtnMore.setSafeClickListener(this::onMoreClick)
        binding.drBtnContinue.setSafeClickListener(this::onContinueClick)
    }

    fun showOngoingMessage(message: String, listener: () -> Unit) {
        // The text and the listener are set before show, so the visible message matches the
        // listener that continue will run.
        binding.txvMessage.text = message
        continueListener = listener
        dialog.show()
    }

    private fun doNothing() {}
}
