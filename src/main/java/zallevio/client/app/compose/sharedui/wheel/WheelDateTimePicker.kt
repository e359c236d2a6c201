/*
 * Builds one day wheel and two time wheels from value and sends every wheel change through pick.
 * pick rebuilds a full date-time from the changed part plus the rest of value, then clamps it to
 * the range from min to max before reporting it.
 */
package zallevio.client.app.compose.sharedui.wheel

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import zallevio.client.app.compose.designsystem.components.WheelPicker
import zallevio.client.app.compose.sharedui.wheel.core.format.TimeFormatter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Day, hour and minute wheels for a date-time between min and max; a pick outside that range is
 * moved to its nearest end before onValueChange gets it.
 */
@Composable
fun WheelDateTimePicker(
    modifier: Modifier = Modifier,
    value: LocalDateTime,
    min: LocalDateTime,
    max: LocalDateTime,
    timeFormatter: TimeFormatter,
    rowCount: Int,
    textStyle: TextStyle,
    onValueChange: (LocalDateTime) -> Unit,
) {
    // Lists every calendar date from min's date to max's date inclusive. min's date must not be
    // after max's date, or the list is empty.
    val days = generateSequence(min.toLocalDate()) { it.plusDays(1) }.takeWhile { !it.isAfter(max.toLocalDate()) }.toList()
    val dayFormat = DateTimeFormatter.ofPattern("EEE d MMM", Locale.getDefault())
    // The defaults fill the unchanged parts from value. If value's date is outside days, indexOf
    // gives -1, which coerceIn turns into the first day.
    fun pick(day: Int = days.indexOf(value.toLocalDate()), hour: Int = value.hour, minute: Int = value.minute) {
        val picked = days[day.coerceIn(0, days.lastIndex)].atTime(hour, minute)
        // Clamping works on the whole date-time, so with min at 10:30 on the first day, picking
        // hour 9 on that day reports min itself.
        onValueChange(if (picked.isBefore(min)) min else if (picked.isAfter(max)) max else picked)
    }
    Row(modifier) {
        WheelPicker(ArrayList(days.map { it.format(dayFormat) }), days.indexOf(value.toLocalDate()).coerceAtLeast(0), { pick(day = it) }, Modifier.weight(2f), 36f, rowCount)
        // Hour labels start at 0, so a wheel index equals the hour and value.hour selects the
        // matching row directly.
        WheelPicker(ArrayList((0..23).map(timeFormatter.hourFormatter)), value.hour, { pick(hour = it) }, Modifier.weight(1f), 36f, rowCount)
        WheelPicker(ArrayList((0..59).map(timeFormatter.minuteFormatter)), value.minute, { pick(minute = it) }, Modifier.weight(1f), 36f, rowCount)
    }
}
