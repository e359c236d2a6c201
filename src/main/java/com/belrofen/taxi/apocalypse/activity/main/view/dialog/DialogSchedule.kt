/*
 * Collects a reservation date and time in a non-cancelable dialog. Tapping the date or time card
 * passes this dialog to the caller's callback, which picks a value and calls setPickedDate or
 * setPickedTime back to store the parts and update the labels. On accept, buildSelectedDate merges
 * the stored parts with the current clock. The result goes to listener, or to onFailed with the
 * dialog left open when it is too soon.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.huawei.hms.common.util.Logger
import com.belrofen.taxi.databinding.DialogScheduleBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import nexus.client.logic.R
import nexus.client.logic.util.Parameters
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogSchedule(
    private val context: Context,
    private val listener: (Date) -> Unit,
    private val onFailed: () -> Unit,
    private val onClickDate: (DialogSchedule) -> Unit,
    private val onClickTime: (DialogSchedule) -> Unit
) {

    private val binding = DialogScheduleBinding.inflate(LayoutInflater.from(context))
    private var dialog: AlertDialog

    /**
     * A value of -1 marks a part that has not been picked, and buildSelectedDate keeps the current
     * clock value for any such part.
     */
    private var selectedYear = -1
    private var selectedMonth = -1
    private var selectedDay = -1
    private var selectedHour = -1
    private var selectedMinute = -1
    private var hasTimeSelected = false

    private fun onDateClick(view: View) { onClickDate(this) }
    private fun onTimeClick(view: View) { onClickTime(this) }

    private fun onAcceptClick(view: View) {
        // Seconds and milliseconds are zeroed so that a picked time, which also has them at zero,
        // compares by whole minutes.
        val now = Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
        }
        val selected = buildSelectedDate()
        // The reservation must be at least the configured number of minutes ahead
        val minutesLimit = 60_000 * Parameters.getMobileMinutesReserve()
        // With a 30 minute setting the limit is 1,800,000 ms. If now is 10:00, a picked 10:30
        // makes selected minus limit equal to now and fails, while 10:31 passes.
        if (selected.time - minutesLimit <= now.timeInMillis) onFailed.invoke()
        else {
            dialog.dismiss()
            listener(selected)
        }
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    private fun formatDate(dateStr: String?, readFormat: String): String {
        // Null input skips parsing and returns an empty string, and the es-PE locale gives Spanish
        // weekday and month names.
        dateStr?.let {
            val inputFormat = SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss", Locale.getDefault())
            val date = inputFormat.parse(dateStr)
            date?.let {
                val outputFormat = SimpleDateFormat(readFormat, Locale.forLanguageTag("es-PE"))
                return outputFormat.format(date) ?: ""
            }
        }
        return ""
    }

    private fun buildSelectedDate(): Date {
        val selected = Calendar.getInstance()

        if (selectedYear != -1) selected.set(Calendar.YEAR, selectedYear)
        // The month uses Calendar's zero-based numbering, where January is 0.
        if (selectedMonth != -1) selected.set(Calendar.MONTH, selectedMonth)
        if (selectedDay != -1) selected.set(Calendar.DAY_OF_MONTH, selectedDay)

        // The time applies only when both hour and minute are set. Otherwise the reserve minutes
        // are added to the current clock, which can roll over: 23:50 plus 30 minutes becomes 00:20
        // of the day after the picked date.
        if (selectedHour != -1 && selectedMinute != -1) {
            selected.set(Calendar.HOUR_OF_DAY, selectedHour)
            selected.set(Calendar.MINUTE, selectedMinute)
            selected.set(Calendar.SECOND, 0)
            selected.set(Calendar.MILLISECOND, 0)
        } else {
            selected.add(Calendar.MINUTE, Parameters.getMobileMinutesReserve())
        }

        return selected.time
    }

    /**
     * Resets the picked parts so the next accept falls back to now plus the reserve minutes; the
     * labels keep their text.
     */
    fun clearSelection() {
        selectedYear = -1
        selectedMonth = -1
        selectedDay = -1
        selectedHour = -1
        selectedMinute = -1
    }

    fun showDate(date: String) {
        // The pattern gives the full weekday, the day number, "de", the full month name, "del" and
        // the four-digit year.
        binding.txvDate.text = formatDate(date, "EEEE d 'de' MMMM 'del' yyyy")
    }

    fun setPickedDate(picker: Boolean, year: Int, month: Int, day: Int) {
        // When picker is false the call is ignored, and nothing is stored or shown.
        if (picker) {
            selectedYear = year
            selectedMonth = month
            selectedDay = day
            val cal = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, day)
            }
            Logger.e("HERE CALENDAR", cal.toString())
            showDate(NXDateTime.dateUTC(cal.time))
        }
    }

    fun setPickedTime(hour: Int, minute: Int) {
        hasTimeSelected = true
        selectedHour = hour
        selectedMinute = minute
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }
        showTime(NXDateTime.getTime(NXDateTime.dateUTC(cal.time), true))
    }

    fun showTime(time: String) {
        binding.txvTime.text = time
    }

    fun showScheduleDialog() {
        val reserve = Parameters.getMobileMinutesReserve()
        // The message is rebuilt on each show so that it reflects the current reserve setting.
        binding.txvMessage.text = context.getString(R.string.str_schedule_message, reserve.toString())
        dialog.show()
    }

    init {
        val builder = NXDialogBuilder(context)
        builder.setCancelable(false)
        builder.setView(binding.root)
        dialog = builder.getAlertDialog()

        binding.dsCardDate.setSafeClickListener(this::onDateClick)
        binding.dsCardTime.setSafeClickListener(this::onTimeClick)
        binding.dsBtnAccept.setSafeClickListener(this::onAcceptClick)
        binding.dsBtnClose.setSafeClickListener(this::onCloseClick)
    }
}
