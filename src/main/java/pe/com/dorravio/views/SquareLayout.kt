package pe.com.dorravio.views

import android.widget.FrameLayout

class SquareLayout(context: android.content.Context, attrs: android.util.AttributeSet? = null) : FrameLayout(context, attrs) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The final size is the smaller spec size on both sides, so 300x200 becomes 200x200; an
        // unspecified axis takes the size of the other axis.
        val dimension = when {
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED -> width
            MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED -> height
            else -> if (width > height) height else width
        }
        // Children are measured with the square size on both axes.
        val squareSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY)
        super.onMeasure(squareSpec, squareSpec)
        setMeasuredDimension(dimension, dimension)
    }
}
