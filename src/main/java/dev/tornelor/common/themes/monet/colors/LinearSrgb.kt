package dev.tornelor.common.themes.monet.colors

import kotlin.math.pow

/**
 * Linear sRGB color with alpha omitted
 *
 * @property r red channel, 0.0..1.0
 * @property g green channel, 0.0..1.0
 * @property b blue channel, 0.0..1.0
 */
data class LinearSrgb(
    val r: Double,
    val g: Double,
    val b: Double
) : Color {
    override fun toLinearSrgb(): LinearSrgb {
        return this
    }

    /**
     * Channels are not clamped here, so out-of-range values carry through to Srgb.
     */
    fun toSrgb(): Srgb {
        return Srgb(
            gammaEncode(r),
            gammaEncode(g),
            gammaEncode(b)
        )
    }

    companion object {

        /**
         * Gamma-corrects the given channel in linear sRGB. This is piecewise defined function, the
         * top part of which being the non-linear color space of sRGB and the bottom part being
         * linear.
         *
         * @param x channel value between 0.0 and 1.0
         * @return gamma-corrected channel with transfer characteristic specific to linear sRGB
         * applied.
         */
        @Suppress("NOTHING_TO_INLINE")
        private inline fun gammaEncode(x: Double): Double {
            // 0.0031308 is where the linear and power segments meet: 0.0031308 * 12.92 ≈ 0.04045,
            // the threshold gammaDecode uses. Negative input takes the linear branch, so pow never
            // sees a negative base.
            return if (x >= 0.0031308) {
                1.055 * x.pow(1 / 2.4) - 0.055
            } else {
                12.92 * x
            }
        }

        /**
         * Function that converts gamma-corrected sRGB channel to linear sRGB.
         *
         * @param x channel value between 0.0 and 1.0
         * @return gamma-decoded channel with transfer characteristic specific to sRGB applied.
         */
        @Suppress("NOTHING_TO_INLINE")
        private inline fun gammaDecode(x: Double): Double {
            // Inverse of gammaEncode: 0.04045 / 12.92 ≈ 0.0031308. For example, 0.5 decodes to
            // about 0.214.
            return if (x >= 0.04045) {
                ((x + 0.055) / 1.055).pow(2.4)
            } else {
                x / 12.92
            }
        }

        fun fromSrgb(srgb: Srgb): LinearSrgb {
            return LinearSrgb(
                gammaDecode(srgb.r),
                gammaDecode(srgb.g),
                gammaDecode(srgb.b)
            )
        }
    }
}
