package zallevio.client.app.compose.sharedui.wheel.core.format

/**
 * Internal implementation of the DateFormatter interface
 *
 * This class holds the formatters defined in the DateFormatter interface.
 * It's used internally by the rememberDateFormatter function and shouldn't be instantiated directly.
 *
 * @see DateFormatter for the public interface
 * @see rememberDateFormatter for creating instances
 */
internal class DateFormatterImpl(
    override val dateOrder: DateOrder,
    override val monthDisplayStyle: MonthDisplayStyle,
    override val dayFormatter: (Int) -> String,
    override val yearFormatter: (Int, YearFormat) -> String,
    override val monthFormatter: (Int) -> String,
) : DateFormatter
