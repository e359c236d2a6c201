package com.zallevio.core.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zallevio.common.CoreView

/**
 * Views inside this layout will always be square-shape.
 */
@CoreView
class SquareLayout : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The final size is the smaller of the two offered sizes, so 720x1280 gives 720x720.
        // An unspecified axis takes the size of the other axis.
        val size = when {
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED -> MeasureSpec.getSize(heightMeasureSpec)
            else -> Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            )
        }
        // Children are measured with the square size on both axes.
        val squareSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        super.onMeasure(squareSpec, squareSpec)
        setMeasuredDimension(size, size)
    }

}
