/*
 * Shows a bottom sheet saying no nearby driver could be found, and sends each button tap to one of
 * the two callbacks given at construction. A Parameters flag, read once at construction, chooses
 * between a retry form with yes and no buttons and a single accept button. Every button dismisses
 * the sheet before calling its callback. The yes callback receives the string set with setService,
 * so that call must come before the user taps.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.belrofen.taxi.databinding.DialogTryAgainBinding
import nexus.client.logic.util.Parameters
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogTryAgain constructor(
    context: Context,
    no: () -> Unit,
    yes: (String) -> Unit
) {

    private val binding: DialogTryAgainBinding = DialogTryAgainBinding.inflate(LayoutInflater.from(context))
    private val dialog: NXDialogBottomSheet = NXDialogBottomSheet(context)

    /**
     * Stays empty until setService runs, so a tap on yes before that passes "" to the callback.
     */
    private var service = ""

    init {
        dialog.setView(binding.root)
        dialog.setTituloVacio(true)
        dialog.setMensaje(null)
        dialog.setHideable(false)
        dialog.build()

        binding.dtaBtnNo.setSafeClickListener { view ->
            dialog.dismiss()
            no.invoke()
        }
        binding.dtaBtnYes.setSafeClickListener { view ->
            dialog.dismiss()
            yes.invoke(service)
        }
        // The accept button is visible only when retry is off, and it reports to the same callback
        // as no.
        binding.dtaBtnAccept.setSafeClickListener { view ->
            dialog.dismiss()
            no.invoke()
        }

        if (Parameters.isParNotTryAgain()) {
            binding.txvMessage.text = "Lo sentimos, no se pudo obtener un conductor cercano."
            binding.dtaBtnYes.visibility = View.GONE
            binding.dtaBtnNo.visibility = View.GONE
            binding.dtaBtnAccept.visibility = View.VISIBLE
        } else {
            binding.txvMessage.text = "Lo sentimos, no se pudo obtener un conductor cercano, ¿Desea volver a intentarlo?"
            binding.dtaBtnYes.visibility = View.VISIBLE
            binding.dtaBtnNo.visibility = View.VISIBLE
            binding.dtaBtnAccept.visibility = View.GONE
        }
    }

    fun setService(service: String) {
        this.service = service
    }

    fun show() {
        dialog.show()
    }

}
