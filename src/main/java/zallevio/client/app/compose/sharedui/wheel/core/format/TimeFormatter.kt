package zallevio.client.app.compose.sharedui.wheel.core.format

/**
 * Interface for formatting time in the wheel time picker
 *
 * This interface defines the contract for formatting time values.
 * It provides all necessary formatting methods for time display.
 *
 * @see TimeFormatterImpl for the implementation
 * @see TimeFormat for available time formats
 */
public interface TimeFormatter {
    /**
     * The format to use for displaying time
     *
     * @see TimeFormat for available options
     */
    public val timeFormat: TimeFormat

    /**
     * Number formatters take the raw value and return display text; createTimeFormatter pads both
     * to two digits, so 5 becomes "05".
     */
    public val minuteFormatter: (Int) -> String
    public val hourFormatter: (Int) -> String
    public val periodProvider: () -> String
    public val labelProvider: () -> String
}
