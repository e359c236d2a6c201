package zallevio.client.app.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable

/** Tokens de bordes redondeados expuestos por el design system propio. */
@Immutable
data class AppShapes(
    val button: RoundedCornerShape,
    val card: RoundedCornerShape,
    val sheet: RoundedCornerShape,
    val input: RoundedCornerShape,
)
