/*
 * Shared formatter for short ride dates, rendering month abbreviation and 12-hour time in the
 * device zone.
 */
package zallevio.client.app.compose.features.detail.domain

import java.time.ZoneId
import java.time.format.DateTimeFormatter

object RideShortDateFormatter {
    /**
     * The zone is read once at initialization, so later changes to the device zone are not picked
     * up.
     */
    val shortFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMM, h:mm a")
            .withZone(ZoneId.systemDefault())
}
