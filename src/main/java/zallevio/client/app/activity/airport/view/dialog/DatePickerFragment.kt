/*
 * Shows a DatePickerDialog as a DialogFragment, starting on the given calendar's date or today,
 * and passes the picked year, month and day to the callback. The picker is limited to the span
 * from now to the same time tomorrow, so only today and tomorrow can be picked.
 */
package zallevio.client.app.activity.airport.view.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import zallevio.client.app.activity.airport.view.DateSetListener
import java.util.Calendar

class DatePickerFragment(
    private val callback: DateSetListener? = null,
    private val calendar: Calendar? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (a rotation, a restored process) it has no listener: it closes.
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no calendar passed, the picker opens on the current date.
        val cal = calendar ?: Calendar.getInstance()

        val year = cal.get(Calendar.YEAR)
        // Calendar months are zero-based, and DatePickerDialog also uses them zero-based, so the
        // month reaches the callback in that form.
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)

        val dialog = DatePickerDialog(activity as Context, this, year, month, day)
        // Minimum is the current moment and maximum the same time tomorrow, leaving two selectable
        // days.
        dialog.datePicker.minDate = today.timeInMillis
        dialog.datePicker.maxDate = tomorrow.timeInMillis

        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Forwards the values unchanged; with no callback the pick is ignored.
        callback?.invoke(year, month, day)
    }
}
