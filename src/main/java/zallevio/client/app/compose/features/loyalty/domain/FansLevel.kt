package zallevio.client.app.compose.features.loyalty.domain

import androidx.compose.ui.graphics.Color

/** Colours of a loyalty level: its solid colour and the two ends of its progress track. */
data class FansLevelColor(val base: Color, val gradient: List<Color>)

/**
 * Loyalty levels by the server's lower-case name; star is the entry level and the fallback for
 * names this build does not know.
 */
enum class FansLevel(val color: FansLevelColor) {
    star(FansLevelColor(Color(0xFFE20714), listOf(Color(0xFFFFCDD2), Color(0xFFE20714)))),
}
