/*
 * Shows a date picker whose range starts a reserve of minutes from now and ends a maximum booking
 * window from now, then hands the chosen date to the listener from the constructor.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import nexus.client.logic.util.Parameters

class DatePickerFragment(private val listener: ((year: Int, month: Int, day: Int) -> Unit)? = null) :
    DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (a rotation, a restored process) it has no listener: it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Lower bound: now with seconds and milliseconds cleared, plus
        // Parameters.getMobileMinutesReserve(). For example, 23:50:40 with a reserve of 30 gives
        // 00:20:00 the next day, which also becomes the preselected date.
        val c: Calendar = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            add(Calendar.MINUTE, Parameters.getMobileMinutesReserve())
        }
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)

        val maxDate: Calendar = Calendar.getInstance().apply {
            add(Calendar.MINUTE, Parameters.getTimeMaxRequestBooking())
        }
        return DatePickerDialog(activity as Context, this, year, month, day).apply {
            datePicker.minDate = c.timeInMillis
            datePicker.maxDate = maxDate.timeInMillis
        }
    }

    /**
     * month arrives zero-based, as in Calendar, so January is 0.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        listener?.invoke(year, month, dayOfMonth)
    }
}
