package pe.com.dorravio.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import pe.com.dorravio.NexusCoreView

/**
 * A bar as tall as the system status bar, to stand behind it in full-screen layouts.
 */
@NexusCoreView
class NXStatusBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
