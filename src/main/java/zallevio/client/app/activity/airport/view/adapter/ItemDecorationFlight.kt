/*
 * Adds spacing and divider lines to an expandable flight list. getItemOffsets puts a 12 dp top gap
 * above every group row and above the first flight of each group. onDraw draws a thin line under
 * each visible flight except the last one of its group. Both methods cast the parent to
 * ExpandableRecyclerView and read group and child positions from its adapter, so a plain
 * RecyclerView makes them throw ClassCastException.
 */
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

class ItemDecorationFlight : RecyclerView.ItemDecoration() {

    val paint = Paint().apply {
        color = 0xFFF6F6F8.toInt()
        // Converts 1 dp to pixels with the system density and truncates; a density of 2.75 gives
        // 2.75, truncated to a 2 px stroke.
        val strokePixCount = (1 * Resources.getSystem().displayMetrics.density).toInt()
        strokeWidth = strokePixCount.toFloat()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        super.getItemOffsets(outRect, view, parent, state)
        parent as ExpandableRecyclerView
        val viewHolder = parent.getChildViewHolder(view)
        // Space above every airline and above its first flight
        if (viewHolder.itemViewType > 0 ||
            parent.requireAdapter().getItemLayoutPosition(viewHolder).childPosition == 0
        ) {
            // Truncated dp-to-pixel value; a density of 3 gives a 36 px gap.
            outRect.top = (12 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent as ExpandableRecyclerView
        val expandableAdapter = parent.requireAdapter()
        val layoutManager = parent.layoutManager
        // Only the child views attached right now are visited, so lines are drawn for visible rows
        // alone.
        for (view in parent) {
            val itemViewHolder = parent.getChildViewHolder(view)
            val layoutParams = itemViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            val groupPosition = expandableAdapter.getItemLayoutPosition(itemViewHolder).groupPosition
            val childPosition = expandableAdapter.getItemLayoutPosition(itemViewHolder).childPosition
            // Index of the group's last flight; a group of 4 flights gives 3.
            val lastChildCount = expandableAdapter.getChildCount(groupPosition) - 1
            // Group rows have a view type above 0, and the last flight of a group gets no line
            // beneath it.
            if (itemViewHolder.itemViewType > 0 || lastChildCount == childPosition) {
                continue
            }
            // Adding translationY keeps the line under the row while it is moving; with no layout
            // manager the line falls back to y 0.
            val bottom = layoutManager?.let {
                it.getDecoratedBottom(view) + view.translationY
            } ?: 0f
            // Divider line below the flight
            parent.drawClipped(c, view) { canvas ->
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
