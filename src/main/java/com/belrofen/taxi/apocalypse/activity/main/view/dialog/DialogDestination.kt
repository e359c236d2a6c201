/*
 * Holds a reusable confirm dialog for a destination address. The caller stores a destination id
 * and a picked coordinate, then shows the dialog. The update button hands both back through the
 * listener. The prompt is chosen at show time from whether an id is set, so both setters must run
 * before showUpdateDialog.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogDestinationBinding
import nexus.client.logic.model.bean.common.BeanCoordinate
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogDestination(context: Context, private val listener: (String?, BeanCoordinate) -> Unit) {

    private val binding = DialogDestinationBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog
    /**
     * Null means there is no existing destination, and the listener receives it as null.
     */
    private var destinationId: String? = null
    private var selectedCoordinate: BeanCoordinate? = null

    private fun onCloseClick(view: View) {
        dialog.dismiss()
        // Clearing here means the next show starts with no id or coordinate unless the setters run
        // again.
        selectedCoordinate = null
        destinationId = null
    }

    private fun onUpdateClick(view: View) {
        // With no coordinate the button does nothing and the dialog stays open; a confirm does not
        // clear the stored fields.
        selectedCoordinate?.let {
            dialog.dismiss()
            listener.invoke(destinationId, it)
        }
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(true)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.ddBtnClose.setSafeClickListener(this::onCloseClick)
        binding.ddBtnUpdate.setSafeClickListener(this::onUpdateClick)
    }

    fun setDestinationId(id: String?) {
        destinationId = id
    }

    fun setSelectedCoordinate(location: BeanCoordinate?) {
        selectedCoordinate = location
        binding.mainTextView.text = location?.mainText
    }

    fun showUpdateDialog() {
        // Asks "Do you want to update your destination address?" when an id exists, otherwise "Do
        // you want to add this address?".
        if (destinationId != null) binding.messageView.text = "¿Desea actualizar su dirección de destino?"
        else binding.messageView.text = "¿Desea añadir esta dirección?"
        dialog.show()
    }
}
