package oblelio.android.expandablerecyclerview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView that holds an ExpandableAdapter. */
open class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** The adapter; throws when none or another kind is set. */
    fun requireAdapter(): ExpandableAdapter<*> = adapter as ExpandableAdapter<*>

    /** Draws for a child inside this view's padding, so rows moving under the edges are cut. */
    fun drawClipped(canvas: Canvas, child: View, draw: (Canvas) -> Unit) {
        val count = canvas.save()
        canvas.clipRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        draw(canvas)
        canvas.restoreToCount(count)
    }
}
