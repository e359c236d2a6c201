/*
 * Shows a message in a bottom sheet that has a single accept button. Each showMessage call
 * replaces the text and also decides whether accepting runs the listener, so the flag from the
 * last call wins.
 */
package com.belrofen.taxi.apocalypse.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogErrorBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogError(context: Context, private val listener: () -> Unit) {

    private val binding = DialogErrorBinding.inflate(LayoutInflater.from(context))
    private val dialog = NXDialogBottomSheet(context)

    // Whether accepting the dialog should also run the listener
    private var hasAction = false

    init {
        dialog.setView(binding.root)
        dialog.setTituloVacio(true)
        dialog.setMensaje(null)
        dialog.setHideable(false)
        dialog.build()

        binding.deBtnAccept.setSafeClickListener {
            dialog.dismiss()
            if (hasAction) {
                listener()
            }
        }
    }

    fun showMessage(message: String?, isAction: Boolean) {
        // The flag is set before the show check, so an already visible sheet picks up the new
        // value. For example, showMessage(a, true) followed by showMessage(b, false) leaves one
        // sheet whose accept runs nothing.
        hasAction = isAction

        binding.messageView.text = message

        if (!dialog.isShowing()) {
            dialog.show()
        }
    }
}
