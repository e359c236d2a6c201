package zallevio.client.app.compose.sharedui.wheel.core.format

import zallevio.client.app.compose.sharedui.wheel.strings.Strings

/**
 * Replaces the digits 0-9 with the numerals of a default [Strings]
 *
 * @return A string with all digits replaced
 */
public fun String.localizeNumerals(): String = localizeNumerals(Strings())

/**
 * Replaces the digits 0-9 with the numerals defined in [strings]
 * 
 * @param strings The strings providing the numerals
 * @return A string with all digits replaced
 */
public fun String.localizeNumerals(strings: Strings): String {
    // Each character is mapped alone, so only ASCII digits change; signs and other characters pass
    // through, e.g. "-05" keeps its minus. An empty string stays empty.
    return map { ch ->
        when (ch) {
            '0' -> strings.digit0
            '1' -> strings.digit1
            '2' -> strings.digit2
            '3' -> strings.digit3
            '4' -> strings.digit4
            '5' -> strings.digit5
            '6' -> strings.digit6
            '7' -> strings.digit7
            '8' -> strings.digit8
            '9' -> strings.digit9
            else -> ch.toString()
        }
    }.joinToString("")
}
