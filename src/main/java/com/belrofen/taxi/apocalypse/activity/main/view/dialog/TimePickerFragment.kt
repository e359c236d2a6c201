/*
 * A dialog fragment that opens the system time picker, preset to the current time plus a
 * configured number of reserve minutes. It hands the chosen hour and minute to the listener passed
 * in.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import nexus.client.logic.util.Parameters

class TimePickerFragment constructor(
    private val listener: ((Int, Int) -> Unit)? = null,
) : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (a rotation, a restored process) it has no listener: it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar: Calendar = Calendar.getInstance()
        // Seconds and milliseconds are cleared before the reserve is added. Because add carries
        // into the hour, 10:58 with a reserve of 5 opens the picker at 11:03.
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.MINUTE, Parameters.getMobileMinutesReserve())
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        return TimePickerDialog(activity, this, hour, minute, DateFormat.is24HourFormat(activity))
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        listener?.invoke(hourOfDay, minute)
    }
}
