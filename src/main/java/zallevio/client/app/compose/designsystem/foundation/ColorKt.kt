/*
 * Turns an optional color string into a `Color` with Android's `Color.parseColor`, adding a
 * leading "#" when it is missing. Null or unparseable input returns white.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color

fun String?.parseColor(): Color {
    var color = Color.White
    if (this != null) {
        // Example: " FF0000" trims to "FF0000" and becomes "#FF0000".
        val value = this.trim().let { if (it.startsWith("#")) it else "#$it" }
        try {
            color = Color(android.graphics.Color.parseColor(value))
        } catch (e: Exception) {
            // Unparseable colors keep the default
        }
    }
    return color
}
