package dev.tornelor.common.themes.monet.colors

/**
 * Represents a color that can be converted to linear sRGB.
 */
interface Color {
    /**
     * Converts this color to the linear sRGB color space.
     */
    fun toLinearSrgb(): LinearSrgb
}
