/*
 * Caps the width and height this RelativeLayout is offered during measurement at limits read from
 * layout XML attributes when the view is built. onMeasure replaces an incoming size that exceeds
 * its limit, keeps the spec's mode, and passes the result to RelativeLayout's own measurement.
 */
package com.zallevio.core.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zallevio.common.CoreView
import com.zallevio.core.R

/**
 * A {@link android.widget.RelativeLayout} that can be bounded by a max width and/or maximum height
 * set as parameters defined in the layout xml file.
 */
@CoreView
class BoundedRelativeLayout : RelativeLayout {

    private var mMaxWidth = 0

    /**
     * Height limit in pixels; the 0 default leaves the height unbounded.
     */
    private var mMaxHeight = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val a = context
            .obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout, 0, 0)

        mMaxWidth = a.getDimensionPixelSize(
            R.styleable.BoundedRelativeLayout_max_width_rl,
            0
        )
        mMaxHeight = a.getDimensionPixelSize(
            R.styleable.BoundedRelativeLayout_max_height_rl,
            0
        )

        // Returns the TypedArray to the pool, so it must not be read after this.
        a.recycle()
    }

    override fun onMeasure(inWidthSpec: Int, inHeightSpec: Int) {

        var widthSpec = inWidthSpec
        var heightSpec = inHeightSpec

        var widthSize = MeasureSpec.getSize(widthSpec)
        if (mMaxWidth in 1..(widthSize - 1)) {
            widthSpec = MeasureSpec.makeMeasureSpec(
                mMaxWidth,
                MeasureSpec.getMode(widthSpec)
            )
        }

        var heightSize = MeasureSpec.getSize(heightSpec)
        // Applies only when 0 < limit < offered height, so a 300 limit against EXACTLY 500 becomes
        // EXACTLY 300.
        if (mMaxHeight in 1..(heightSize - 1)) {
            heightSpec = MeasureSpec.makeMeasureSpec(
                mMaxHeight,
                MeasureSpec.getMode(heightSpec)
            )
        }
        super.onMeasure(widthSpec, heightSpec)
    }

}
