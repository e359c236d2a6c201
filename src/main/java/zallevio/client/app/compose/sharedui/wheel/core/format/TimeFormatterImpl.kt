/*
 * Holds a time format and four formatting lambdas as constructor properties, implementing
 * TimeFormatter with no logic of its own.
 */
package zallevio.client.app.compose.sharedui.wheel.core.format

internal class TimeFormatterImpl(
    override val timeFormat: TimeFormat,
    override val minuteFormatter: (Int) -> String,
    override val hourFormatter: (Int) -> String,
    override val periodProvider: () -> String,
    override val labelProvider: () -> String,
) : TimeFormatter
