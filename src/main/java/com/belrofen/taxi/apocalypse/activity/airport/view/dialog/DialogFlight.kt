/*
 * Builds one cancelable dialog that shows a single flight's destination, code and scheduled time
 * and lets the user confirm or close it. The dialog and its view binding are created once in the
 * constructor and reused. Each showFlight call fills the fields, stores the flight and shows the
 * dialog again. Confirming dismisses the dialog and hands the stored flight to the listener;
 * closing dismisses it and clears the flight.
 */
package com.belrofen.taxi.apocalypse.activity.airport.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogFlightBinding
import nexus.client.logic.model.bean.airport.BeanFlight
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

internal class DialogFlight(
    context: Context, private val listener: (BeanFlight) -> Unit
) {

    private val binding: DialogFlightBinding = DialogFlightBinding.inflate(
        LayoutInflater.from(context)
    )

    private val dialog: AlertDialog

    init {
        dialog = NXDialogBuilder(context).run {
            setCancelable(true)
            setView(binding.root)
            getAlertDialog()
        }

        with(binding) {

            dfBtnClose.setSafeClickListener { onCloseClick(it) }
            dfBtnUpdate.setSafeClickListener { onUpdateClick(it) }
        }

    }

    /**
     * Set by showFlight and read by onUpdateClick; while it is null the update button does
     * nothing. Only onCloseClick clears it, so a cancel by back press or an outside touch keeps
     * it.
     */
    private var selectedFlight: BeanFlight? = null

    private fun onCloseClick(view: View) {
        dialog.dismiss()
        selectedFlight = null
    }

    private fun onUpdateClick(view: View) {
        // The dialog is dismissed before the listener runs, and selectedFlight stays set after
        // confirming.
        selectedFlight?.let {
            dialog.dismiss()
            listener.invoke(it)
        }
    }

    /**
     * Can be called again with another flight: the same dialog and binding are refilled, not
     * recreated.
     */
    fun showFlight(flight: BeanFlight) {
        selectedFlight = flight
        binding.run {
            txvCity.text = flight.destino
            txvCode.text = flight.codvuelo
            txvTime.text = flight.horaprogramada
        }
        dialog.show()
    }
}
