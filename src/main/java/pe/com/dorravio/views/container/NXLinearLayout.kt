/*
 * Caps how large this linear container can be measured, using optional pixel limits read from XML
 * attributes at construction. Each measure pass shrinks the incoming width or height size before
 * LinearLayout lays out its children, and never enlarges it.
 */
package pe.com.dorravio.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R

@NexusCoreView
class NXLinearLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    /**
     * Limits in pixels, where 0 means no cap; any value below 1 is ignored in onMeasure.
     */
    private var mMaxWidth = 0
    private var mMaxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NXLinearLayout)
        mMaxWidth = typedArray.getDimensionPixelSize(R.styleable.NXLinearLayout_maxWidthLL, 0)
        mMaxHeight = typedArray.getDimensionPixelSize(R.styleable.NXLinearLayout_maxHeightLL, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        // The cap applies only when the parent offers more than the limit, and the mode is kept: a
        // limit of 300px turns AT_MOST 500 into AT_MOST 300, while EXACTLY 200 is left unchanged.
        if (1 <= mMaxWidth && mMaxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
            widthSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec))
        }

        if (1 <= mMaxHeight && mMaxHeight < MeasureSpec.getSize(heightMeasureSpec)) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec))
        }

        super.onMeasure(widthSpec, heightSpec)
    }
}
