/*
 * Describes a circular point marker: a coloured back disc with a smaller centre disc inside a
 * square canvas, plus an optional shadow, with all sizes in dp. The SMALL and LARGE presets differ
 * in canvas and disc sizes, back-colour alpha and shadow strength, while shadow colour and offsets
 * keep their defaults.
 */
package zallevio.client.app.map.components.marker

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import zallevio.client.app.compose.designsystem.foundation.BrandColors

data class PointMarkerStyle(
    val backColor: Int,
    val centerColor: Int,
    val sizeDp: Float,
    val backDiameterDp: Float,
    val centerDiameterDp: Float,
    val shadowColor: Int = Color.Black.toArgb(),
    val shadowOpacity: Float = 0.25f,
    val shadowRadiusDp: Float = 5f,
    val shadowOffsetXDp: Float = 0f,
    val shadowOffsetYDp: Float = 0f
) {

    companion object {
        val SMALL = PointMarkerStyle(
            backColor = BrandColors.primary.copy(alpha = 0.5f).toArgb(),
            centerColor = Color.White.toArgb(),
            sizeDp = 40f,
            backDiameterDp = 24f,
            centerDiameterDp = 8f
        )
        val LARGE = PointMarkerStyle(
            backColor = BrandColors.primary.toArgb(),
            centerColor = Color.White.toArgb(),
            sizeDp = 48f,
            backDiameterDp = 30f,
            centerDiameterDp = 10f,
            shadowOpacity = 0.35f,
            shadowRadiusDp = 7f
        )
    }
}
