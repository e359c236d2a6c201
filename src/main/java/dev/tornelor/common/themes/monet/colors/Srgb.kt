package dev.tornelor.common.themes.monet.colors

import kotlin.math.roundToInt

/**
 * sRGB color with alpha omitted.
 *
 * @property r the red component of a color between `0.0` and `1.0`
 * @property g the green component of a color between `0.0` and `1.0`
 * @property b the blue component of a color between `0.0` and `1.0`
 */
data class Srgb(
    val r: Double,
    val g: Double,
    val b: Double
) : Color {

    /**
     * Each channel is divided by 255, so 255 maps to 1.0.
     */
    constructor(r: Int, g: Int, b: Int) : this(
        r / 255.0,
        g / 255.0,
        b / 255.0
    )

    /**
     * The alpha byte of the packed color is discarded.
     */
    constructor(color: Int) : this(
        android.graphics.Color.red(color),
        android.graphics.Color.green(color),
        android.graphics.Color.blue(color)
    )

    override fun toLinearSrgb(): LinearSrgb {
        return LinearSrgb.fromSrgb(this)
    }

    fun toArgb(): Int {
        return android.graphics.Color.rgb(clampToByte(r), clampToByte(g), clampToByte(b))
    }

    companion object {
        private fun clampToByte(n: Double): Int {
            // Rounds, then clamps. For example, 0.5 gives 127.5, which rounds to 128; 1.2 gives
            // 306, which becomes 255; -0.1 becomes 0.
            return (n * 255.0).roundToInt().coerceIn(0, 255)
        }
    }
}
