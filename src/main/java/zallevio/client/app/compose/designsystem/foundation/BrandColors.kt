package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color

object BrandColors {
    /**
     * Six hex digits make these colors fully opaque.
     */
    val primary = "#E20714".hexx()
    val background = "#E20714".hexx()
    val secondaryText = "#727272".hexx()
    val placeholder = Color.White
    /**
     * This is the same value as placeholder, so changing placeholder also changes fallback.
     */
    val fallback = placeholder
    val neutral = Color.DarkGray

    val divider = "#E0E0E0".hexx()

    val error = "#FFCDD2".hexx()
    val success = "#2E7D32".hexx()
    val warning = "#F9A825".hexx()
    val destructive = "#D32F2F".hexx()
}
