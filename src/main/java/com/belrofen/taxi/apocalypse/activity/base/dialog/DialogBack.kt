/*
 * Wraps a yes/no bottom sheet that is built once in init. Only the yes button runs the listener,
 * and both buttons close the sheet first.
 */
package com.belrofen.taxi.apocalypse.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogBackBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogBack(context: Context, private val listener: () -> Unit) {

    private val binding = DialogBackBinding.inflate(LayoutInflater.from(context))
    private val dialog = NXDialogBottomSheet(context)

    init {
        dialog.setView(binding.root)
        dialog.setTituloVacio(true)
        dialog.setMensaje(null)
        dialog.setHideable(true)
        dialog.build()

        binding.dbBtnNo.setSafeClickListener { dialog.dismiss() }
        binding.dbBtnYes.setSafeClickListener {
            dialog.dismiss()
            // The sheet is dismissed before the listener runs, so it is already closed when the
            // listener acts.
            listener()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        // The guard keeps repeated calls from showing the same sheet twice.
        if (!dialog.isShowing()) {
            dialog.show()
        }
    }
}
