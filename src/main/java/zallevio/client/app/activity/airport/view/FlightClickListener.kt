package zallevio.client.app.activity.airport.view

import android.app.Activity
import android.content.Intent
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.showDialogSafely
import zallevio.client.logic.model.bean.airport.BeanFlight

/**
 * Listener de selección de un vuelo: en modo 0 muestra el detalle del vuelo,
 * en otro caso devuelve el vuelo como resultado de la actividad
 */
class FlightClickListener(private val activity: ActAirline, private val mode: Int): (BeanFlight) -> Unit {

    override fun invoke(t: BeanFlight) {
        when (mode) {
            // The flight is stored on the dialog before it is shown, so the dialog's own mode-1
            // listener can return it.
            0 -> {
                activity.dialogFlight.flight = t
                with(activity.dialogFlight) {
                    binding.firstTextView.text = t.destino
                    binding.secondTextView.text = t.codvuelo
                    binding.thirdTextView.text = t.horaprogramada
                    dialog.showDialogSafely(context)
                }
            }
            else -> {
                // The flight is sent back as JSON under the "Flight" extra, then the screen closes
                // with RESULT_OK.
                val intent = Intent().apply {
                    putExtra("Flight", BeanMapper.toJson(t))
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
