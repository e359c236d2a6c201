/*
 * Offers help options in one cancelable dialog that is built at construction. The call, email and
 * claim-book buttons each dismiss the dialog and then run their own callback, while cancel only
 * dismisses. The callbacks take no arguments, so the caller must hold whatever they need.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogHelpBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogHelp(
    context: Context,
    private val call: () -> Unit,
    private val email: () -> Unit,
    private val claimBook: () -> Unit
) {

    /**
     * Property initializers and the init block run in declaration order, so binding exists before
     * init wires its buttons.
     */
    private val binding = DialogHelpBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    private fun onCancelClick(view: View) { dialog.dismiss() }
    private fun onCallClick(view: View) {
        dialog.dismiss()
        call.invoke()
    }

    private fun onClaimBookClick(view: View) {
        dialog.dismiss()
        claimBook.invoke()
    }

    private fun onEmailClick(view: View) {
        dialog.dismiss()
        email.invoke()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(true)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.dbcBtnCancel.setSafeClickListener(this::onCancelClick)
        binding.dbcBtnCall.setSafeClickListener(this::onCallClick)
        binding.dbcBtnClaimBook.setSafeClickListener(this::onClaimBookClick)
        binding.dbcBtnEmail.setSafeClickListener(this::onEmailClick)
    }

    fun showHelpDialog() {
        dialog.show()
    }
}
