/*
 * Shows a date picker dialog limited to today and tomorrow, and passes the picked date to the
 * optional listener. onCreateDialog opens the picker on the current date, with minDate set to now
 * and maxDate one day later. onDateSet forwards year, month and day unchanged.
 */
package com.belrofen.taxi.apocalypse.activity.airport.view.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragment(
    private val listener: ((year: Int, month: Int, day: Int) -> Unit)? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (a rotation, a restored process) it has no listener: it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        // One day after now; for example, if it is opened on the 10th at 15:00, the last date that
        // can be picked is the 11th.
        val maxDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }

        // activity is cast without a check, so the dialog has to be created while the fragment is
        // attached.
        val dpd = DatePickerDialog(activity as Context, this, year, month, day)

        dpd.datePicker.minDate = c.timeInMillis
        dpd.datePicker.maxDate = maxDate.timeInMillis

        return dpd
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // month arrives zero-based from DatePickerDialog, as with Calendar.MONTH (January is 0),
        // and is passed on without adjustment.
        listener?.invoke(year, month, day)
    }
}
