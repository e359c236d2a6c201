/*
 * Formats and parses date-time strings with SimpleDateFormat, converting between a fixed ISO-like
 * input pattern, RFC 5322 strings and display patterns. Each formatter is built per call with the
 * default locale, except the English timestamp parser. Failures are handled differently per
 * helper: getConvertFormat and dateTimestamp let ParseException escape, while the others return
 * "", null or the input uppercased. getTime chains getConvertFormat, Timestamp.valueOf and getDay
 * to build a label prefixed by "today", a weekday or a date.
 */
package com.zallevio.core.utils.date

import android.annotation.SuppressLint
import android.text.format.DateUtils
import com.zallevio.common.Core
import com.zallevio.core.ApplicationCore
import com.zallevio.core.R
import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

@Core
object DateTimeHelper : ApplicationCore() {

    /**
     * Day-first, 12-hour clock (hh) with milliseconds and an AM/PM marker.
     */
    const val FORMAT_DEFAULT_MILLISECONDS = "dd/MM/yyyy hh:mm:ss.SSS aa"

    /**
     * Default output pattern of the converters below; same as the milliseconds variant without the
     * .SSS part.
     */
    private const val FORMAT_DEFAULT = "dd/MM/yyyy hh:mm:ss aa"

    /**
     * XXX writes the offset as +hh:mm, or Z when the offset is zero.
     */
    private const val FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    private const val FORMAT_UTC_PRE_NOUGAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    /**
     * Abbreviated month name, unpadded day and hour, 12-hour clock with AM/PM marker.
     */
    private const val FORMAT_TIMESTAMP = "MMM d, yyyy h:mm:ss a"

    /**
     * The quoted 'de' is a literal inserted between the day and the full month name.
     */
    const val FORMAT_DATE = "dd 'de' MMMM yyyy"

    // region UTC
    fun dateUTC(date: Date = Date()) : String = SimpleDateFormat(formatDateUTC(), Locale.getDefault()).format(date)

    /**
     * Epoch milliseconds are wrapped in a Date and formatted with the same pattern.
     */
    fun dateUTC( milliSeconds : Long ) : String = dateUTC(Date(milliSeconds))

    private fun formatDateUTC(): String = FORMAT_UTC
    // endregion

    // region Tiempo real
    fun daysBetween(t1: Long, t2: Long): Int = abs(((t2 - t1) / (android.text.format.DateUtils.DAY_IN_MILLIS)).toInt() )

    /**
     * Both calendars are cut to midnight, so the difference counts calendar days; rounding absorbs
     * 23- or 25-hour days. A timestamp 3 days back at 23:00 gives 3, so the weekday name; 10 days
     * gives dd/MM/yyyy.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getDay(timeStampLong: Long): String {
        val date = Calendar.getInstance()
        date.timeInMillis = timeStampLong
        val today = Calendar.getInstance()
        for (day in arrayOf(date, today)) {
            day.set(Calendar.HOUR_OF_DAY, 0)
            day.set(Calendar.MINUTE, 0)
            day.set(Calendar.SECOND, 0)
            day.set(Calendar.MILLISECOND, 0)
        }

        // Counted in calendar days either side, so future dates under 7 days away also get a
        // weekday name instead of a date.
        if (Math.round(abs(today.timeInMillis - date.timeInMillis) / DateUtils.DAY_IN_MILLIS.toDouble()) < 7) {
            return SimpleDateFormat("EEEE", Locale.getDefault()).format(  Timestamp(timeStampLong))
        } else {
            return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(  Timestamp(timeStampLong))
        }
    }
    // endregion

    // region Conversores
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getConvertFormat(dateStr: String?, format: String = FORMAT_DEFAULT): String {
        // A null input returns "" without parsing. The single d accepts one- or two-digit days,
        // and text after the seconds, such as fractions or an offset, is ignored by parse.
        if (dateStr != null) {
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-d'T'HH:mm:ss", Locale.getDefault())
            val convertedDate: Date? = sdf.parse(dateStr)
            if (convertedDate != null) {
                val sdfnewformat = SimpleDateFormat(format,  Locale.getDefault())
                return sdfnewformat.format(convertedDate) ?: ""
            }
        }
        return ""
    }

    @SuppressLint("SimpleDateFormat")
    fun getConvertUTC(dateStr: String?): String {
        if (dateStr != null) {
            try {
                // Input and output patterns are the same, so only the clock moves: T03:00:00
                // becomes T22:00:00 of the previous day. Any exception, including ParseException,
                // is printed and yields "".
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val convertedDate: Date? = sdf.parse(dateStr)
                if (convertedDate != null) {
                    // Fixed offset of five hours
                    val utc = Date(convertedDate.time - 5 * 60 * 60 * 1000)
                    val sdfnewformat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    return sdfnewformat.format(utc) ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun strUTCtoNormal(strUTC : String? , format: String = FORMAT_DEFAULT ) : String {
        // A null or unparseable string stops here with ""; a bad pattern fails in the formatter
        // and is also turned into "".
        val date = strUTC.parseAsRFC5322DateTime() ?: return ""
        return runCatching {
            SimpleDateFormat( format, Locale.getDefault()).format(date)
        }.getOrElse { e -> e.printStackTrace() ; "" }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun dateTimestamp(timestamp: String): Date? {
        // MMM month names are read in English, whatever the device's language.
        return SimpleDateFormat(FORMAT_TIMESTAMP,  Locale.US).parse(timestamp)
    }
    // endregion

    fun getDateStr(value: String, format: String) : String =
            try {
                // An unparseable value gives "", but an exception, such as from an invalid
                // pattern, returns the input uppercased.
                val date = value.parseAsRFC5322DateTime()
                val dateFormat: DateFormat = SimpleDateFormat( format, Locale.getDefault())
                if (date != null) dateFormat.format(date) ?: "" else ""
            } catch (e: Exception) {
                e.printStackTrace()
                 value.uppercase(Locale.getDefault())
            }

    /**
     * Any parse failure, including a text that does not match the pattern, yields null instead of
     * throwing.
     */
    fun getDate(dateStr: String, format: String = FORMAT_DEFAULT) : Date? =
            runCatching {
                SimpleDateFormat(format, Locale.getDefault()).parse(dateStr)
            }.getOrElse { e -> e.printStackTrace() ; null }

    /**
     * Same flow as getDateStr, except that exceptions also yield "".
     */
    fun getDateCustom(value: String, format: String) : String =
            try {
                val date = value.parseAsRFC5322DateTime()
                if (date != null) SimpleDateFormat( format, Locale.getDefault()).format(date) else ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

    /**
     * Formats the current instant in the device's default time zone.
     */
    fun getDateTimeNow( format: String = FORMAT_DEFAULT ) : String =
            SimpleDateFormat(format, Locale.getDefault()).format(
                    Calendar.getInstance().time)

    /**
     * The default pattern is the one Timestamp.valueOf accepts. Another pattern makes valueOf
     * throw, and the catch returns the input uppercased. Results are the time alone, the localized
     * "today" label, or the weekday or date from getDay, each followed by the time.
     */
    fun getTime(value: String, onlyTime : Boolean = false, format: String = "yyyy-MM-dd HH:mm:ss" ): String =
            try {
                val timeStamp = getConvertFormat(value, format)
                val timestamp = Timestamp.valueOf(timeStamp)
                // FORMAT_SHOW_TIME renders only the clock, following the device's 12- or 24-hour
                // setting.
                val fecha = DateUtils.formatDateTime(context, timestamp.time, DateUtils.FORMAT_SHOW_TIME )
                if (onlyTime){
                    fecha
                } else if (DateUtils.isToday(timestamp.time)) {
                    "${context.getString(R.string.date_time_today).uppercase(Locale.getDefault())}, $fecha"
                } else {
                    "${getDay(timestamp.time).uppercase(Locale.getDefault())}, $fecha"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                value.uppercase(Locale.getDefault())
            }
}
