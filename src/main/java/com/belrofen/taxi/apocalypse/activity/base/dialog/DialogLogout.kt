/*
 * Builds a bottom sheet with accept and cancel buttons. Accept closes it and runs the listener
 * passed in, while cancel only closes it. The listener is captured by the click handler and not
 * kept as a field.
 */
package com.belrofen.taxi.apocalypse.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogLogoutBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogLogout(
    context: Context,
    listener: () -> Unit) {

    private val binding = DialogLogoutBinding.inflate(LayoutInflater.from(context))
    private val dialog = NXDialogBottomSheet(context)

    init {
        dialog.setView(binding.root)
        dialog.setTituloVacio(true)
        dialog.setMensaje(null)
        dialog.setHideable(true)
        dialog.build()

        binding.dlBtnAccept.setSafeClickListener {
            dialog.dismiss()
            listener()
        }

        binding.dlBtnCancel.setSafeClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        // Calls show directly, with no isShowing check as in the other dialogs here.
        dialog.show()
    }
}
