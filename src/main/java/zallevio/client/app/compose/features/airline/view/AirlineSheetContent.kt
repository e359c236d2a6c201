/*
 * Chooses the bottom-sheet body for the airline screen from an integer mode. Mode 0 shows an error
 * sheet whose detail is the state's String, or empty when null, and calls onClearError from its
 * trailing action. Any other mode shows a date picker seeded from the state's Date. Confirming the
 * picker stores the chosen day in selectedDateFlow and collapses expanded, using the same UTC-day
 * conversion as AirlineInputHandler.date, while cancelling calls hideFields.
 */
package zallevio.client.app.compose.features.airline.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import zallevio.client.app.compose.designsystem.components.DatePickerDateStyle
import zallevio.client.app.compose.designsystem.components.DatePickerMode
import zallevio.client.app.compose.designsystem.components.DatePickerSheet
import zallevio.client.app.compose.designsystem.components.DatePickerSheetStyle
import zallevio.client.app.compose.designsystem.components.DatePickerTimeStyle
import zallevio.client.app.compose.designsystem.components.ErrorSheet
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

@Composable
fun AirlineSheetContent(state: State<*>, mode: Int, viewModel: AirlineViewModel) {
    // In the picker branch, the range passed as yearRange runs from viewModel.today to
    // viewModel.tomorrow in epoch millis. A null confirmation value returns without changing any
    // state.
    when (mode) {
        // The nullable cast lets a null state fall back to an empty detail instead of throwing.
        0 -> ErrorSheet(message = "Info", detail = (state.value as String?) ?: "") {
            viewModel.onClearError()
        }

        else -> DatePickerSheet(title = "Seleccione fecha",
            selectedMillis = (state.value as Date).time,
            mode = DatePickerMode.DATE,
            yearRange = viewModel.today.time..viewModel.tomorrow.time,
            style = DatePickerSheetStyle(
                date = DatePickerDateStyle.Default,
                time = DatePickerTimeStyle.Default,
                locale = Locale.getDefault(),
                tint = BrandColors.primary
            ),
            onCancel = { viewModel.hideFields() },
            onConfirm = { millis ->
                val date = Instant.ofEpochMilli(millis ?: return@DatePickerSheet).atZone(ZoneOffset.UTC).toLocalDate()
                viewModel.selectedDateFlow.value =
                    Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
                viewModel.expanded.value = false
            })
    }
}
