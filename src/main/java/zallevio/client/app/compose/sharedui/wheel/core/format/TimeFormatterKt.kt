/*
 * Builds an AM_PM TimeFormatter whose hour and minute lambdas zero-pad to two digits before
 * localizing numerals, so 7 gives "07".
 */
package zallevio.client.app.compose.sharedui.wheel.core.format

import zallevio.client.app.compose.sharedui.wheel.strings.Strings

public fun createTimeFormatter(): TimeFormatter {
    // Every lambda call constructs a new default Strings, so nothing is cached between calls.
    return TimeFormatterImpl(
        timeFormat = TimeFormat.AM_PM,
        minuteFormatter = { minute -> minute.toString().padStart(2, '0').localizeNumerals() },
        hourFormatter = { hour -> hour.toString().padStart(2, '0').localizeNumerals() },
        periodProvider = { Strings().timeAM },
        labelProvider = { Strings().timePM }
    )
}
