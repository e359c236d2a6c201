package zallevio.client.app.compose.sharedui.wheel.core.format

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import zallevio.client.app.compose.sharedui.wheel.strings.Strings

/**
 * Creates and remembers a DateFormatter instance with the specified configuration
 *
 * This Composable function creates a DateFormatter with day-month-year order that formats
 * its values with a default [Strings]. It remembers the formatter instance to avoid
 * recreating it on recompositions.
 *
 * @param monthDisplayStyle The display style for month names
 * @return A remembered DateFormatter instance
 *
 * @see DateFormatter
 * @see MonthDisplayStyle
 */
@Composable
public fun rememberDateFormatter(
    monthDisplayStyle: MonthDisplayStyle,
): DateFormatter {
    // remember has no keys, so the formatter built on first composition stays for this call site,
    // including the monthDisplayStyle passed then.
    return remember {
        // One Strings instance is shared by all three lambdas, so digits and month names come from
        // the same set.
        val strings = Strings()
        // Days are padded to two digits before digits are swapped, so 7 shows as "07"; the year
        // formatter ignores its YearFormat.
        DateFormatterImpl(
            dateOrder = DateOrder.DMY,
            monthDisplayStyle = monthDisplayStyle,
            dayFormatter = { day -> day.toString().padStart(2, '0').localizeNumerals(strings) },
            yearFormatter = { year, _ -> year.toString().localizeNumerals(strings) },
            monthFormatter = { month ->
                when (month) {
                    // Months 1 to 12 always use the full names; other values such as 0 or 13 fall
                    // back to localized digits.
                    1 -> strings.monthJanuaryFull
                    2 -> strings.monthFebruaryFull
                    3 -> strings.monthMarchFull
                    4 -> strings.monthAprilFull
                    5 -> strings.monthMayFull
                    6 -> strings.monthJuneFull
                    7 -> strings.monthJulyFull
                    8 -> strings.monthAugustFull
                    9 -> strings.monthSeptemberFull
                    10 -> strings.monthOctoberFull
                    11 -> strings.monthNovemberFull
                    12 -> strings.monthDecemberFull
                    else -> month.toString().localizeNumerals(strings)
                }
            }
        )
    }
}
