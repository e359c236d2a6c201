/*
 * Handles a date picked in the picker: it stores the date in the activity's calendar and date,
 * then reloads the flights.
 */
package zallevio.client.app.activity.airport.view

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Listener de actualización de fecha
 */
class DateSetListener(private val activity: ActAirline): (Int, Int, Int) -> Unit {

    override fun invoke(year: Int, month: Int, day: Int) {
        // Reusing the calendar makes the picker reopen on this date. set changes only year, month
        // and day.
        activity.calendar = activity.calendar ?: Calendar.getInstance()
        activity.calendar?.set(year, month, day)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity.date = sdf.format(activity.calendar?.time ?: Date())
        activity.setDate()
    }
}
