/*
 * Gives a relative container an upper bound on measured width and height, taken from two optional
 * dimension attributes in XML. On every measure pass it lowers an oversized parent size to the
 * bound before RelativeLayout measures its children.
 */
package pe.com.dorravio.views.container

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R

@NexusCoreView
class NXRelativeLayout(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    /**
     * Zero, the attribute default, disables the bound for that axis.
     */
    private var mMaxWidth = 0
    private var mMaxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NXRelativeLayout)
        mMaxWidth = typedArray.getDimensionPixelSize(R.styleable.NXRelativeLayout_maxWidthRL, 0)
        mMaxHeight = typedArray.getDimensionPixelSize(R.styleable.NXRelativeLayout_maxHeightRL, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        // The spec mode stays the same and only the size shrinks. With a 400px bound, EXACTLY 600
        // becomes EXACTLY 400, and an incoming size of 400 or less passes through untouched.
        if (1 <= mMaxWidth && mMaxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
            widthSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec))
        }

        if (1 <= mMaxHeight && mMaxHeight < MeasureSpec.getSize(heightMeasureSpec)) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec))
        }

        super.onMeasure(widthSpec, heightSpec)
    }
}
