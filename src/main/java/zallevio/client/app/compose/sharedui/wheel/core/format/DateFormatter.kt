package zallevio.client.app.compose.sharedui.wheel.core.format

/**
 * Interface for formatting dates in the wheel date picker
 *
 * This interface defines the contract for date formatting within the picker.
 * Implement this interface to create custom date formatters with full control over how dates are displayed.
 *
 * ## Usage Example
 * ```kotlin
 * val formatter = rememberDateFormatter(monthDisplayStyle = MonthDisplayStyle.SHORT)
 * ```
 */
public interface DateFormatter {
    /**
     * Defines the order in which date components (day, month, year) are displayed
     *
     * @see DateOrder for available options
     */
    public val dateOrder: DateOrder

    /**
     * The display style for month names
     *
     * @see MonthDisplayStyle for available options
     */
    public val monthDisplayStyle: MonthDisplayStyle

    /**
     * Formats the day number
     */
    public val dayFormatter: (Int) -> String

    /**
     * Formats the year
     */
    public val yearFormatter: (Int, YearFormat) -> String

    /**
     * Formats the month number
     */
    public val monthFormatter: (Int) -> String
}
