package zallevio.client.app.compose.designsystem.utils.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.utils.effects.brandShimmer
import zallevio.client.app.compose.designsystem.utils.palette.SkeletonColors
import zallevio.client.app.compose.designsystem.utils.palette.SkeletonContext

/**
 * Generic rounded skeleton shape with brand shimmer and optional corner radius.
 *
 * @param modifier Layout/styling modifiers applied to the placeholder surface.
 * @param cornerRadius Radius for all corners, defaults to 16.dp for rounded rects.
 * @param context Determines the base and shimmer colors from [SkeletonColors].
 */
@Composable
fun Skeleton(
    modifier: Modifier,
    cornerRadius: Dp = 16.dp,
    context: SkeletonContext
) {
    // The caller's modifier must supply a size, because the empty Box has no size of its own.
    val baseColor = SkeletonColors.backgroundColor(context)
    val shimmerColor = SkeletonColors.shimmerColor(context)
    // Clip comes before background and shimmer, so both are cut to the rounded shape. The shimmer
    // rect fills the whole bounds and would otherwise show square corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(baseColor)
            .brandShimmer(baseColor = shimmerColor)
    )
}

/**
 * Circular skeleton placeholder.
 *
 * @param size Width and height for the circular shape.
 * @param context Color strategy for the circle's base and shimmer.
 */
@Composable
fun SkeletonCircle(
    size: Dp,
    context: SkeletonContext
) {
    val baseColor = SkeletonColors.backgroundColor(context)
    val shimmerColor = SkeletonColors.shimmerColor(context)
    // Size is set before clip, so the circle is inscribed in a size-by-size square. The same
    // clip-first order as Skeleton applies.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(baseColor)
            .brandShimmer(baseColor = shimmerColor)
    )
}
