/*
 * Shows a confirmation dialog for one card id and reports that id back when the user accepts. The
 * binding and the AlertDialog are built once, in the constructor. showForCard stores the id before
 * showing the dialog, so accepting passes the listener the id from the latest showForCard call.
 * Cancelling only dismisses the dialog.
 */
package com.belrofen.taxi.apocalypse.activity.payment.payment.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogCardBinding
import pe.com.dorravio.views.setSafeClickListener
import pe.com.dorravio.views.dialog.NXDialogBuilder

class DialogCard(private val context: Context, listener: (String?) -> Unit) {

    private val binding = DialogCardBinding.inflate(LayoutInflater.from(context))

    /**
     * Stays null until showForCard runs, and accepting at that point passes null to the listener.
     */
    private var cardId: String ?= null

    private val dialog: AlertDialog = NXDialogBuilder(context).apply {
        setView(binding.root)
        setCancelable(true)
    }.getAlertDialog()

    init {
        binding.dcBtnAccept.setSafeClickListener { onAcceptClick(listener) }
        binding.dcBtnCancel.setSafeClickListener { onCancelClick() }
    }

    /**
     * Boton aceptar del dialog
     *
     * @param listener Funcion callback ejecutada al aceptar
     */
    private fun onAcceptClick(listener : (String?) -> Unit) {
        // The dialog is dismissed first, so the listener runs after it has closed.
        dialog.dismiss()
        listener.invoke(cardId)
    }

    /**
     * Boton cancelar del dialog
     */
    private fun onCancelClick() {
        dialog.dismiss()
    }

    /**
     * Mostrar el dialog para la tarjeta indicada
     */
    fun showForCard(cardId: String?) {
        this.cardId = cardId
        dialog.show()
    }
}
