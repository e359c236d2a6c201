/*
 * Immutable values the detail screen's footer bar shows: date, payment label, payment icon.
 */
package zallevio.client.app.compose.features.detail.domain

data class FooterBarProps(
    val dateText: String?,
    val paymentText: String,
    @androidx.annotation.DrawableRes val paymentIcon: Int
) {
    companion object
}
