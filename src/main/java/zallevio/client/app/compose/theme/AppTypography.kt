package zallevio.client.app.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/** Tokens tipográficos expuestos por el design system propio. */
@Immutable
data class AppTypography(
    val h1: TextStyle,
    val h2: TextStyle,
    val body: TextStyle,
    val caption: TextStyle,
    val button: TextStyle,
)
