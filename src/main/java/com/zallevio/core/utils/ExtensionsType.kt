package com.zallevio.core.utils

import java.util.Locale

/**
 * Extension functions for general application data types (String, Double, etc.).
 */

/**
 * Capitalizes the first letter of each word in the string.
 */
fun String.capitalizeWords(): String {
    if (this.isEmpty()) return this

    val chars = this.toCharArray()
    var capitalizeNext = true
    val result = StringBuilder()

    for (char in chars) {
        // Only the first letter after whitespace is uppercased; the rest are kept as they are. A
        // leading non-letter keeps the flag set, e.g. "1abc def" gives "1Abc Def".
        if (capitalizeNext && char.isLetter()) {
            result.append(char.uppercaseChar())
            capitalizeNext = false
        } else {
            if (char.isWhitespace()) {
                capitalizeNext = true
            }
            result.append(char)
        }
    }
    return result.toString()
}

/**
 * Formats a number without decimals, preceded by [suffix] and a space; empty when [suffix] is null.
 */
fun Double.formatNumberWithSuffix(suffix: String?): String {
    // Rounds half up with no grouping, e.g. 1234.5 with "$" gives "$ 1235".
    val decimalPart = String.format(Locale.US, "%.0f", this)
    return if (suffix != null) {
        "$suffix $decimalPart"
    } else ""
}

/**
 * Formats a Double to a string with a specified number of decimals.
 */
fun formatDecimals(decimals: Int, value: Double): String {
    // A negative count returns the plain toString. For example, (2, 3.14159) gives "3.14" and (-1,
    // 3.5) gives "3.5".
    if (decimals < 0) return value.toString()
    return String.format(Locale.US, "%.${decimals}f", value)
}
