/*
 * Builds `TextStyle`s at a given sp size from two font families. The primary functions use
 * `interFontFamily` and the secondary ones use `poppinsFontFamily`, and each function fixes one
 * weight. Every call creates a new style, so callers needing extra attributes can `copy` the
 * result.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object BrandFont {
    fun primaryRegular(size: Float) = TextStyle(fontSize = size.sp, fontFamily = interFontFamily, fontWeight = FontWeight.Normal)

    /**
     * This is the only function with a default size, 16sp, which is the size the button content
     * passes explicitly.
     */
    fun primaryMedium(size: Float = 16f) = TextStyle(fontSize = size.sp, fontFamily = interFontFamily, fontWeight = FontWeight.Medium)

    fun primarySemiBold(size: Float) = TextStyle(fontSize = size.sp, fontFamily = interFontFamily, fontWeight = FontWeight.SemiBold)

    fun secondaryMedium(size: Float) = TextStyle(fontSize = size.sp, fontFamily = poppinsFontFamily, fontWeight = FontWeight.Medium)

    fun secondaryRegular(size: Float) = TextStyle(fontSize = size.sp, fontFamily = poppinsFontFamily, fontWeight = FontWeight.Normal)

    fun secondarySemiBold(size: Float) = TextStyle(fontSize = size.sp, fontFamily = poppinsFontFamily, fontWeight = FontWeight.SemiBold)

    fun secondaryBold(size: Float) = TextStyle(fontSize = size.sp, fontFamily = poppinsFontFamily, fontWeight = FontWeight.Bold)

    fun primaryBold(size: Float) = TextStyle(fontSize = size.sp, fontFamily = interFontFamily, fontWeight = FontWeight.Bold)
}
