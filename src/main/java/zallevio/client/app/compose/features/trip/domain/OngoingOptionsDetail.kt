/*
 * Holds the data for one option; only customId and customSubtitle lack defaults, so both must be
 * given, though customSubtitle may still be null.
 */
package zallevio.client.app.compose.features.trip.domain

data class OngoingOptionsDetail(
    val customTitle: String? = null,
    val customSubtitle: String?,
    val customLeftSubtitle: String? = null,
    val customId: Int,
    val customIcon: Int? = null,
    val customActionTitle: String? = null,
    val customTitleSize: Int? = null,
    val customSubtitleSize: Int? = null,
    val customEnabled: Boolean? = null,
    val customDetail: Boolean? = null,
)
