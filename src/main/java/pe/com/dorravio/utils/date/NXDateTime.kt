/*
 * Formats, parses and shifts date strings with a new SimpleDateFormat on each call, using the
 * device locale and time zone except for dateTimestamp's Locale.US. RFC-style input goes through
 * RfcDateTimeParser, while getTime chains getConvertFormat, Timestamp.valueOf, DateUtils and
 * getDay to build labels such as today or a weekday plus the time. Methods that catch errors
 * return an empty string, null or the uppercased input instead.
 */
package pe.com.dorravio.utils.date

import android.os.Build
import android.text.format.DateUtils
import java.sql.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pe.com.dorravio.NXCore
import pe.com.dorravio.NexusCore
import pe.com.dorravio.core.R

@NexusCore
object NXDateTime: NXCore() {
    // Format : 2015-08-17T19:24:16.446Z or 2015-08-17T19:24:16.446+00:00
    private const val FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    private const val FORMAT_UTC_PRE_NOUGAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    private const val FORMAT_TIMESTAMP = "MMM d, yyyy h:mm:ss a"// format Nov 26, 2015 3:31:17 PM

    const val FORMAT_DEFAULT_MILLISECONDS = "dd/MM/yyyy hh:mm:ss.SSS aa"
    const val FORMAT_DATE = "dd 'de' MMMM yyyy"
    private const val FORMAT_DEFAULT = "dd/MM/yyyy hh:mm:ss aa"

    fun dateUTC(milliSeconds: Long): String = dateUTC(Date(milliSeconds))
    fun dateUTC(date: Date = Date()): String =  SimpleDateFormat(formatDateUTC(), Locale.getDefault()).format(date)
    /**
     * No time zone is set, so the device offset is printed; the SDK check picks pattern XXX from
     * Android N onward and ZZZZZ before it.
     */
    private fun formatDateUTC(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FORMAT_UTC else FORMAT_UTC_PRE_NOUGAT

    private fun getDay(timeStampLong: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStampLong

        val calendarCurrent = Calendar.getInstance()
        // Zeroing the time of day on both calendars makes 23:59 yesterday and 00:01 today count as
        // exactly one day apart.
        for (day in arrayOf(calendar, calendarCurrent)) {
            day.set(Calendar.HOUR_OF_DAY, 0)
            day.set(Calendar.MINUTE, 0)
            day.set(Calendar.SECOND, 0)
            day.set(Calendar.MILLISECOND, 0)
        }
        // Rounding instead of truncating absorbs a daylight-saving hour, so midnights 23 hours
        // apart still give 1.
        val days = Math.round(Math.abs(calendarCurrent.timeInMillis - calendar.timeInMillis) / (24.0 * 60 * 60 * 1000)).toInt()

        // Calendar days either side, so dates up to six days away show a weekday name.
        if (days < 7) {
            val sdf = SimpleDateFormat("EEEE", Locale.getDefault())
            val stamp = Timestamp(timeStampLong)
            return sdf.format(stamp)
        } else {
            //should show date
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val stamp = Timestamp(timeStampLong)
            return sdf.format(stamp)
        }

    }

    /**
     * Locale.US keeps English month names such as Nov parseable on any device; unparseable text
     * throws ParseException, which is not caught here.
     */
    fun dateTimestamp(timestamp: String): Date? = SimpleDateFormat(FORMAT_TIMESTAMP, Locale.US).parse(timestamp)

    /**
     * Division truncates before the absolute value is taken, so a 36-hour gap in either direction
     * yields 1.
     */
    fun daysBetween(t1: Long, t2: Long): Int {
        // difference in milliseconds divided by milliseconds per day, as an absolute value
        return Math.abs(((t2 - t1) / (24 * 60 * 60 * 1000)).toInt())
    }

    /**
     * Input must match the parse pattern with a literal T; null gives an empty string, and parse
     * errors reach the caller because there is no catch.
     */
    fun getConvertFormat(dateStr: String?, format: String = FORMAT_DEFAULT): String {
            if (dateStr != null) {
                SimpleDateFormat(
                    "yyyy-MM-d'T'HH:mm:ss",
                    Locale.getDefault()
                ).parse(dateStr)?.let { date ->
                    SimpleDateFormat(format, Locale.getDefault()).format(date)?.let {
                        return it
                    }
                }
            }

            return ""
    }

    fun getConvertUTC(dateStr: String?): String {
        try {
            if (dateStr != null) {
                // Parses the input, subtracts exactly five hours and reformats it with the same
                // pattern, so 2020-01-01T03:00:00 becomes 2019-12-31T22:00:00; parse failures are
                // caught and give an empty string.
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
                ).parse(dateStr)?.let { date ->
                    val date2 = Date(date.time - 5 * 60 * 60 * 1000)
                    return SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.getDefault()
                    ).format(date2) ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Returns null instead of throwing when dateStr does not match format.
     */
    fun getDate(dateStr: String, format: String = FORMAT_DEFAULT) = try {
        SimpleDateFormat(format, Locale.getDefault()).parse(dateStr)
    } catch (th: Throwable){
        th.printStackTrace()
        null
    }

    fun getDateCustom(value: String, format: String): String {
        try {
            // An exception or a null parse result yields an empty string.
            val date = RfcDateTimeParser.parse(value)
            date?.let{
                return SimpleDateFormat(format, Locale.getDefault()).format(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getDateStr(value: String, format: String): String {
        try {
            val date = RfcDateTimeParser.parse(value)
            val df2: DateFormat = SimpleDateFormat(format, Locale.getDefault())
            date?.let {
                df2.format(it)?.let { str->
                    return str
                }
            }
            // A null parse result gives an empty string, but an exception returns the input
            // uppercased, so callers can get non-date text back.
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return value.uppercase(Locale.getDefault())
        }
    }

    fun getDateTimeNow(format: String = FORMAT_DEFAULT) =
            SimpleDateFormat(format, Locale.getDefault()).format(Calendar.getInstance().time)

    fun getTime(value: String, onlyTime: Boolean = false, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        try {
            // With the default format the value is reshaped for Timestamp.valueOf; an empty result
            // from getConvertFormat makes valueOf throw, which lands in the catch.
            val timestamp = Timestamp.valueOf(getConvertFormat(value, format))
            val time = DateUtils.formatDateTime(context, timestamp.time,
                if (android.text.format.DateFormat.is24HourFormat(context)) DateUtils.FORMAT_24HOUR or DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_12HOUR or DateUtils.FORMAT_SHOW_TIME)
            return if (onlyTime) time else {
                // Other dates get getDay's weekday name within six days, or a dd/MM/yyyy date
                // otherwise, uppercased and joined to the time.
                if (DateUtils.isToday(timestamp.time)) context.getString(R.string.datetimeutil_today).uppercase(Locale.getDefault()) + ", $time" else {
                    val day = getDay(timestamp.time)
                    day.uppercase(Locale.getDefault()) + ", $time"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return value.uppercase(Locale.getDefault())
        }
    }

    /**
     * When RfcDateTimeParser.parse returns null, the elvis yields an empty string; formatting
     * errors also give an empty string.
     */
    fun strUTCtoNormal(strUTC: String?, format: String = FORMAT_DEFAULT): String = RfcDateTimeParser.parse(strUTC)?.let{
        try {
            return SimpleDateFormat(format, Locale.getDefault()).format(it)
        } catch (th: Throwable){
            th.printStackTrace()
            return ""
        }
    } ?: ""

}
