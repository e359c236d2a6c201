/*
 * Wraps a cancelable alert dialog built from DialogPasswordBinding. show displays it, and pressing
 * the accept button dismisses it and then runs the listener given to the constructor.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.belrofen.taxi.databinding.DialogPasswordBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogPassword constructor(
    context: Context,
    listener: () -> Unit
) {

    /**
     * Inflated at construction so that init can attach the click listener to its button.
     */
    private val binding = DialogPasswordBinding.inflate(LayoutInflater.from(context))
    private val dialog = NXDialogBuilder(context).apply {
        setCancelable(true)
        setView(binding.root)
    }.getAlertDialog()

    init {
        binding.dcBtnAccept.setSafeClickListener { onAcceptClicked(this, listener, it) }
    }

    fun show() {
        dialog.show()
    }

    private companion object {

        private fun onAcceptClicked(
            dialog: DialogPassword,
            function: () -> Unit,
            view: View
        ) {
            // The dialog is dismissed first, so the listener (for example, finishing the activity)
            // runs after it has closed.
            dialog.dialog.dismiss()
            function()
        }
    }
}
