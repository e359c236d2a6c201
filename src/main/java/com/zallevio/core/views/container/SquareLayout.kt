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
        // Children are measured with the width spec on both axes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        // The final size is the smaller of the two offered sizes, so 720x1280 gives 720x720.
        val size = Math.min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(size, size)
    }

}
