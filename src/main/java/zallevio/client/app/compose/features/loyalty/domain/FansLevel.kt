package zallevio.client.app.compose.features.loyalty.domain

import androidx.compose.ui.graphics.Color

/** Colours of a loyalty level: its solid colour and the two ends of its progress track. */
data class FansLevelColor(val base: Color, val gradient: List<Color>)

/**
 * Loyalty levels by the server's lower-case name (Bronce, Plata, Oro); star is the fallback for
 * names this build does not know.
 */
enum class FansLevel(val color: FansLevelColor) {
    star(FansLevelColor(Color(0xFFE20714), listOf(Color(0xFFFFCDD2), Color(0xFFE20714)))),
    bronce(FansLevelColor(Color(0xFFA0612B), listOf(Color(0xFFE8C4A0), Color(0xFFA0612B)))),
    plata(FansLevelColor(Color(0xFF8A8D91), listOf(Color(0xFFE0E2E4), Color(0xFF8A8D91)))),
    oro(FansLevelColor(Color(0xFFC9A227), listOf(Color(0xFFF6E7B0), Color(0xFFC9A227)))),
}
