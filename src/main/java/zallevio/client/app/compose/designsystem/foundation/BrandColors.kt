package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.graphics.Color

object BrandColors {
    /**
     * Six hex digits make these colors fully opaque.
     */
    val primary = "#212121".hexx() // near black: actions (buttons, links, icons) also lie on the red background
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

    // Surfaces: cards, sheets and panels are white on a light grey screen.
    val surface = Color.White
    val card = Color.White
    val cardBackground = Color.White
    val CardBg = Color.White
    val CARD_COLOR = Color.White
    val SheetBackground = Color.White
    val screenBackground = "#F5F5F5".hexx()
    val BACKGROUND_COLOR = "#F5F5F5".hexx()

    // Text: near black, muted grey for secondary lines.
    val textPrimary = "#212121".hexx()
    val primaryText = "#212121".hexx()
    val MutedText = "#727272".hexx()

    // Accents: the brand red for actions, a blue for links and selection.
    val accent = "#E20714".hexx()
    val buttonBackground = "#E20714".hexx()
    val AccentBlue = "#1E63D6".hexx()
}
