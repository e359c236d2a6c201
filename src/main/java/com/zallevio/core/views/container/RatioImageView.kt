/*
 * Sizes an image view so that its height follows its width by a width:height ratio, which is 16:9
 * unless layout attributes say otherwise. onMeasure derives an exact height from the offered
 * width, and setRatio swaps the ratio at run time and asks for a new layout pass.
 */
package com.zallevio.core.views.container

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zallevio.common.CoreView
import com.zallevio.core.R

/**
 * The RatioImageView is used to display a custom aspect ratio imageview that can be resized at run time.
 */
@CoreView
class RatioImageView : AppCompatImageView {

    private var mWidthRatio = 0

    private var mHeightRatio = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        try {
            mWidthRatio = a.getInteger(R.styleable.RatioImageView_width_ratio, 16)
            mHeightRatio = a.getInteger(R.styleable.RatioImageView_height_ratio, 9)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced EXACTLY to width × height ratio ÷ width ratio in integer math, so
        // 1080 at 16:9 gives 607.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec) * mHeightRatio / mWidthRatio,
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setRatio(widthRatio: Int, heightRatio: Int) {
        mWidthRatio = widthRatio
        mHeightRatio = heightRatio
        val newHeight = measuredWidth * mHeightRatio.toFloat() / mWidthRatio
        // Updates the measured size at once, before the requested layout remeasures the view.
        setMeasuredDimension(measuredWidth, newHeight.toInt())
        requestLayout()
    }

}
