/*
 * Wraps a cancelable AlertDialog built from the booking-cancel layout. The accept button dismisses
 * the dialog and then runs the listener, while the cancel button only dismisses it. Nothing
 * appears until show is called.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogBookingCancelBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogBookingCancel(private val context: Context,
                          listener: () -> Unit
) {

    private val binding = DialogBookingCancelBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog

    init {
        dialog = NXDialogBuilder(context).apply {
            setView(binding.root)
            setCancelable(true)
        }.getAlertDialog()

        // The dialog is dismissed before listener() runs, so it is already closed whatever the
        // listener then does.
        binding.dbcBtnAccept.setSafeClickListener{
            dialog.dismiss()
            listener()
        }

        binding.dbcBtnCancel.setSafeClickListener{
            dialog.dismiss()
        }
    }

    fun show(){
        dialog.show()
    }

}
