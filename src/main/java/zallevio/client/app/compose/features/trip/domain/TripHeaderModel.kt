/*
 * Holds a header's title, optional subtitle and optional fixed Dp height, plus exactly one
 * Accessory variant.
 */
package zallevio.client.app.compose.features.trip.domain

import androidx.compose.ui.unit.Dp

data class TripHeaderModel(
    val title: String,
    val subtitle: String?,
    val accessory: Accessory,
    val fixedHeight: Dp?,
) {
    sealed class Accessory {
        data class Pin(val pin: String) : Accessory()
        data object None : Accessory()
        /**
         * Tip() with no argument uses the built-in default text.
         */
        data class Tip(val text: String = "Revisa tus pertenencias antes de bajar de la unidad") : Accessory()
    }
}
