/*
 * Maps each SkeletonContext to a translucent placeholder fill and a stronger shimmer highlight, so
 * the sweep stays visible over the fill.
 */
package zallevio.client.app.compose.designsystem.utils.palette

import androidx.compose.ui.graphics.Color

/** Factory for the colors used by skeleton loaders across the application. */
object SkeletonColors {
    fun backgroundColor(context: SkeletonContext): Color =
        when (context) {
            SkeletonContext.OnSurface -> gray.copy(alpha = 0.2f)
            SkeletonContext.VIBRANT -> primaryBlue.copy(alpha = 0.28f)
        }

    /**
     * Highlight alpha is above the matching fill alpha in both cases: 0.55 over 0.2, and 0.65 over
     * 0.28.
     */
    fun shimmerColor(context: SkeletonContext): Color =
        when (context) {
            SkeletonContext.OnSurface -> primaryBlue.copy(alpha = 0.55f)
            SkeletonContext.VIBRANT -> primaryBlue.copy(alpha = 0.65f)
        }
}
