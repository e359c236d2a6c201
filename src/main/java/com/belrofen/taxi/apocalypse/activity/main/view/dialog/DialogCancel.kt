/*
 * Asks for confirmation in an NXDialogBottomSheet with an empty title, no message and
 * setHideable(false). No only closes the sheet; Yes closes it and then runs the yes callback from
 * the constructor.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogCancelBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogCancel(context: Context, yes: () -> Unit) {
    private val binding = DialogCancelBinding.inflate(LayoutInflater.from(context))
    private val bottomSheet: NXDialogBottomSheet
    init {
        bottomSheet = NXDialogBottomSheet(context).apply {
            setView(binding.root)
            setTituloVacio(true)
            setMensaje(null)
            setHideable(false)
            build()
        }

        binding.dtaBtnNo.setSafeClickListener { bottomSheet.dismiss() }
        // The sheet is dismissed before yes runs, so the callback starts with the sheet already
        // closed.
        binding.dtaBtnYes.setSafeClickListener {
            bottomSheet.dismiss()
            yes()
        }
    }

    fun show() {
        bottomSheet.show()
    }

    fun dismiss() {
        bottomSheet.dismiss()
    }

}
