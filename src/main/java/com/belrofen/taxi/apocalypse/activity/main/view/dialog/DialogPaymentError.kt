/*
 * Shows a cancelable payment-error dialog with close and payment buttons, and only the payment
 * button runs the callback, after dismissing. Callers can also close it through hideDialog or show
 * it through a guard against double showing.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogPaymentErrorBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogPaymentError(context: Context, private val payment: () -> Unit) {

    private val binding = DialogPaymentErrorBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun onPaymentClick(view: View) {
        dialog.dismiss()
        payment.invoke()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(true)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.dbcBtnClose.setSafeClickListener(this::onCloseClick)
        binding.dbcBtnPayment.setSafeClickListener(this::onPaymentClick)
    }

    fun hideDialog() {
        dialog.dismiss()
    }

    fun showIfNotShowing() {
        // The isShowing check lets callers call this repeatedly, and a dialog that is already
        // visible is left as it is.
        if (dialog.isShowing.not()) dialog.show()
    }
}
