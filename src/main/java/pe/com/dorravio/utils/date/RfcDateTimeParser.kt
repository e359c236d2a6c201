package pe.com.dorravio.utils.date

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the server's RFC 3339 date-times, such as 2024-05-01T13:45:00Z or
 * 2024-05-01T08:45:00.250-05:00 (fraction and offset optional: no offset means UTC).
 */
object RfcDateTimeParser {

    private val PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /** The instant, or null when value is null or in none of the forms. */
    fun parse(value: String?): Date? {
        val text = value?.trim() ?: return null
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = java.util.TimeZone.getTimeZone("UTC")
            format.isLenient = false
            val position = ParsePosition(0)
            val date = format.parse(text, position)
            if (date != null && position.index == text.length) return date
        }
        return null
    }
}
