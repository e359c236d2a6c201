/*
 * Converts hex text to a `Color`. Six digits get an opaque alpha, eight keep their own, and other
 * lengths are transparent.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color

fun String.hexx(): Color {
    val hex = trim().removePrefix("#")
    val value = hex.toLong(radix = 16)
    return when (hex.length) {
        6 -> Color((value or 0xFF000000L).toInt())
        8 -> Color(value)
        else -> Color.Transparent
    }
}
