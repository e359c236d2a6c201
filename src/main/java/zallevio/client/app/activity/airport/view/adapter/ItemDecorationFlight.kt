package zallevio.client.app.activity.airport.view.adapter

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import oblelio.android.expandablerecyclerview.ExpandableAdapter
import oblelio.android.expandablerecyclerview.ExpandableRecyclerView

/**
 * Adds space above airlines and first flights, and draws a line under each flight except an
 * airline's last one.
 */
class ItemDecorationFlight : RecyclerView.ItemDecoration() {

    val paint = Paint().apply {
        color = 0xFFF6F6F8.toInt()
        val strokePixCount = ((1 / Resources.getSystem().displayMetrics.density).toInt() *
                Resources.getSystem().displayMetrics.density).toInt()
        strokeWidth = strokePixCount.toFloat()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)
        // Only works inside an ExpandableRecyclerView; this cast throws on any other RecyclerView.
        parent as ExpandableRecyclerView
        parent.v0()
        val viewHolder = parent.M(view)
        // Space above every airline and above its first flight
        if (viewHolder.itemViewType > 0 ||
            ExpandableAdapter.C(viewHolder) == 0
        ) {
            outRect.top = ((12 / Resources.getSystem().displayMetrics.density).toInt() *
                    Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    override fun h(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent as ExpandableRecyclerView
        val expandableAdapter = parent.v0()
        val layoutManager = parent.layoutManager
        for (view in parent) {
            val itemViewHolder = parent.M(view)
            // Margins are read so the line stays inside the row's padding and margins.
            val layoutParams = itemViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            val groupPosition = ExpandableAdapter.F(itemViewHolder)
            val childPosition = ExpandableAdapter.C(itemViewHolder)
            // Index of the airline's last flight, e.g. 3 flights give 2. That row gets no line,
            // and neither do airline rows.
            val lastChildCount = expandableAdapter.B(groupPosition) - 1
            if (itemViewHolder.itemViewType > 0 || lastChildCount == childPosition) {
                continue
            }
            // The view's translation is added so the line moves with the row. With no layout
            // manager the line sits at 0.
            val bottom = layoutManager?.let {
                RecyclerView.LayoutManager.z(view) + view.translationY
            } ?: 0f
            // Divider line below the flight
            parent.t0(c, view) { canvas ->
                canvas.drawLine(
                    (parent.paddingLeft + layoutParams.leftMargin).toFloat(),
                    bottom,
                    (parent.width - parent.paddingRight - layoutParams.rightMargin).toFloat(),
                    bottom,
                    paint
                )
            }
        }
    }
}
