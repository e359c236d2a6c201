/*
 * Builds an AlertDialog around the dialog_flight layout and wires its two buttons. Close dismisses
 * the dialog. Update passes the currently set flight to the listener and leaves the dialog open.
 * The caller shows the dialog through the dialog property and must set flight first, since Update
 * does nothing while flight is null.
 */
package zallevio.client.app.activity.airport.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.airport.view.FlightClickListener
import zallevio.client.app.databinding.DialogFlightBinding
import zallevio.client.logic.model.bean.airport.BeanFlight

class DialogFlight(
    val context: Context,
    private val listener: FlightClickListener
) {

    /**
     * Inflated with no parent; the view is given to the dialog in the next step.
     */
    val binding: DialogFlightBinding = LayoutInflater.from(context)
        .inflate(R.layout.dialog_flight, null, false)
        .let { DialogFlightBinding.bind(it) }

    val dialog: AlertDialog = DialogBuilder(context).apply {
        setCancelable(true)
        setView(binding.root)
    }.alertDialog

    /**
     * Set by the caller before showing; it is read each time Update is clicked, so the latest
     * value is sent.
     */
    var flight: BeanFlight? = null

    init {

        binding.dfBtnClose.setSafeClickListener {
            dialog.dismiss()
        }
        binding.dfBtnUpdate.setSafeClickListener {
            flight?.let { flight ->
                listener.invoke(flight)
            }
        }
    }
}
