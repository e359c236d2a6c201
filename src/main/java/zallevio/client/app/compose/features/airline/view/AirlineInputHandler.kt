/*
 * Builds callbacks that write user input into AirlineViewModel state: one stores the search query,
 * and the other turns picker milliseconds into a Date and collapses the expanded picker.
 */
package zallevio.client.app.compose.features.airline.view

import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date

object AirlineInputHandler {
    fun query(viewModel: AirlineViewModel) =
        { query: String -> viewModel.searchQuery.value = query }

    /**
     * The millis are read as a UTC calendar day, then anchored at that day's start in the device
     * zone, so the stored Date keeps the picked day whatever the offset.
     */
    fun date(viewModel: AirlineViewModel) = { date: Long ->
        val localDate = Instant.ofEpochMilli(date)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()

        viewModel.selectedDateFlow.value =
            Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
        viewModel.expanded.value = false
    }
}
