/*
 * Small String, Int and Double helpers for text case and number formatting.
 */
package pe.com.dorravio.utils

import java.util.Locale

/**
 * Uppercases the first letter found after whitespace (or at the start); non-letters keep the flag
 * set. For example, " 1abc" becomes " 1Abc", and "a-b c" becomes "A-b C".
 */
fun String.capitalizeWords(): String {
    if (this.isNullOrEmpty()) return this
    val words = this.toCharArray()
    val capitalized = StringBuilder()

    var capitalizeNext = true
    for (char in words) {
        if (capitalizeNext && Character.isLetter(char)) {
            capitalized.append(char.uppercaseChar())
            capitalizeNext = false
        } else {
            if (Character.isWhitespace(char)) {
                capitalizeNext = true
            }
            capitalized.append(char)
        }
    }

    return capitalized.toString()
}

fun Int.isZero(): Boolean {
    return this == 0
}


fun Double.formatDecimal(decimal: Int): String {
    if (decimal < 0) return this.toString()
    // Formats with the device locale, so 2.5.formatDecimal(2) gives "2.50" or "2,50". A negative
    // count returns plain toString().
    return "%.${decimal}f".format(Locale.getDefault(), this)
}
