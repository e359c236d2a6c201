/*
 * Adds spacing and thin divider lines to an ExpandableRecyclerView of airline groups and flights.
 * getItemOffsets gives a 12 dp top gap above every group row and above the first flight of each
 * group, and no gap elsewhere. onDraw draws a line under each visible flight row except the last
 * one in its group, inset from the start by 10 dp. Both methods cast the parent to
 * ExpandableRecyclerView and each holder to ExpandableAdapter.ViewHolder without checking.
 */
package com.belrofen.taxi.apocalypse.activity.airport.view.adapter

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import oblelio.android.expandablerecyclerview.ExpandableAdapter
import oblelio.android.expandablerecyclerview.ExpandableRecyclerView

internal class ItemDecorationFlight : RecyclerView.ItemDecoration() {

    /**
     * One Paint is built once and reused for every line drawn in onDraw.
     */
    private val paint = Paint().apply {
        color = 0xFFF6F6F8.toInt()
        // 1 dp in pixels, truncated to Int.
        strokeWidth = 1.toPx.toFloat()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = (parent as ExpandableRecyclerView).requireAdapter()
        val holder = parent.getChildViewHolder(view)
        if (adapter.isGroup(holder.itemViewType)) {
            // 12.toPx turns 12 dp into pixels; for example, at density 2.75 it is 33 px.
            outRect.top = 12.toPx
            return
        } else if (isFirstChild(adapter, holder)) {
            outRect.top = 12.toPx
            return
        }
    }

    private fun isFirstChild(
        adapter: ExpandableAdapter<*>,
        holder: RecyclerView.ViewHolder
    ) =
        adapter.getItemLayoutPosition(holder as ExpandableAdapter.ViewHolder).childPosition == 0


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val adapter = (parent as ExpandableRecyclerView).requireAdapter()
        val layoutManager = parent.layoutManager!!
        // Only children currently attached to the RecyclerView are visited, so lines are drawn
        // just for visible rows.
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val groupPosition =
                adapter.getItemLayoutPosition(holder as ExpandableAdapter.ViewHolder).groupPosition
            val childPosition =
                adapter.getItemLayoutPosition(holder as ExpandableAdapter.ViewHolder).childPosition

            // This is the index of the group's last flight; for example, a group of 3 flights
            // gives 2.
            val itemCount =
                adapter.getChildCount(groupPosition) - 1
            //如果是可展开的View，绘制分隔线没意义
            if (adapter.isGroup(holder.itemViewType)) {
                continue
            }
            // Skips the last flight of a group, so with 3 flights lines go under rows 0 and 1
            // only, and the next group's 12 dp gap follows instead.
            if (childPosition != null
                && childPosition == itemCount
            ) {
                continue
            }

            // Adding translationY keeps the line under the row while an animation moves it.
            val dividerTop = layoutManager.getDecoratedBottom(child) + child.translationY
            parent.drawClipped(
                c, child
            ) { canvas: Canvas ->
                canvas.drawLine(
                    (parent.getPaddingStart() + 10.toPx + params.getMarginStart() )
                        .toFloat(), dividerTop,
                    (parent.getWidth() - parent.getPaddingEnd() - params.getMarginEnd()).toFloat(),
                    dividerTop,
                    paint
                )
            }
        }
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result, dropping
     * fractional pixels.
     */
    val Int.toPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()


}
