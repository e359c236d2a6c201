package pe.com.dorravio.views

import android.widget.FrameLayout

class SquareLayout(context: android.content.Context, attrs: android.util.AttributeSet? = null) : FrameLayout(context, attrs) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the width spec on both axes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The final size is the smaller spec size on both sides, so 300x200 becomes 200x200.
        val dimension = if (width > height) height else width
        setMeasuredDimension(dimension, dimension)
    }
}
