package com.zallevio.core.utils.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val DATE_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "EEE, dd MMM yyyy HH:mm:ss Z",
)

/**
 * Parses a server date (ISO 8601 with or without offset and milliseconds, or RFC 5322);
 * null when the text is null or matches no pattern.
 */
fun String?.parseAsRFC5322DateTime(): Date? {
    val text = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    for (pattern in DATE_PATTERNS) {
        val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        runCatching { format.parse(text) }.getOrNull()?.let { return it }
    }
    return null
}
