/*
 * Optional title, subtitle, icon and title-size values, each defaulting to null.
 */
package zallevio.client.app.compose.features.trip.domain

data class OngoingInfo(
    val customTitle: String? = null,
    val customSubtitle: String? = null,
    val customIcon: Int? = null,
    val customTitleSize: Int? = null,
)
