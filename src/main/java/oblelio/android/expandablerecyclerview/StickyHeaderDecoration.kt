/*
 * Item decoration whose Canvas-taking override inspects the first visible child of an
 * ExpandableRecyclerView. It keeps one header view holder cached across passes and rebinds it only
 * when that child's flat position changes. It also remembers which ExpandableAdapter it last saw
 * and discards the cached holder when the adapter is swapped.
 */
package oblelio.android.expandablerecyclerview

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

internal class StickyHeaderDecoration() : RecyclerView.ItemDecoration() {
    /**
     * Holder reused across passes and set back to null on an adapter swap, so a replacement is
     * created from the current adapter.
     */
    var headerViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Adapter seen on the previous pass, compared with != on each pass to detect a swap.
     */
    var expandableAdapter: ExpandableAdapter? = null
    /**
     * Flat position the cached holder was last bound for. The value -1 marks a newly created
     * holder as not yet bound.
     */
    var stickyPosition: Int = 0

    override fun g(canvas: Canvas, parent: RecyclerView?, state: RecyclerView.State) {
        // These safe casts end the pass early, drawing nothing, when the parent or its adapter has
        // a different type.
        val rv = parent as? ExpandableRecyclerView ?: return
        val adapter: ExpandableAdapter = rv.adapter as? ExpandableAdapter ?: return
        val expandMark = adapter.f
        // On a swap the cached header is dropped, so the block below builds one from the new
        // adapter instead of reusing a holder from the old one.
        if (this.expandableAdapter != adapter) {
            this.expandableAdapter?.a?.unregisterObserver(null)
            adapter.z(null)
            this.expandableAdapter = adapter
            headerViewHolder = null
        }

        // With no children there is no first item to anchor a header to.
        if (rv.childCount == 0) {
            return
        }
        // The thrown message records the child count seen at the moment getChildAt returned null.
        val childAt = rv.getChildAt(0)
            ?: throw IndexOutOfBoundsException("Index: 0, Size: ${rv.childCount}")
        val viewHolder = rv.M(childAt)
        val flatPosition = ExpandableAdapter.F(viewHolder)
        if (!state.k && !state.j && !viewHolder.itemView.hasTransientState()) {
            val itemAnimator = rv.R_2
            if (itemAnimator == null || !itemAnimator.l()) {
                if (!expandMark.get(flatPosition)) {
                    throw NullPointerException()
                }
            }
        }

        var headerViewHolder: RecyclerView.ViewHolder?
        if (expandMark.get(flatPosition) && adapter.B(flatPosition) > 0) {
            headerViewHolder = this.headerViewHolder
            if (headerViewHolder == null) {
                this.stickyPosition = -1
                headerViewHolder = adapter.J(rv)
                this.headerViewHolder = headerViewHolder
            }

            val holder = headerViewHolder!!
            // Binding only when the first visible flat position changes keeps the bind off most
            // passes. Scrolling within one item reuses the already bound holder.
            if (stickyPosition != flatPosition) {
                adapter.s(holder, adapter.D(flatPosition), mutableListOf())
                stickyPosition = flatPosition
            }
            val nextItemView = rv.u0(flatPosition + 1)?.itemView
            if (nextItemView != null) {
                val offsetY: Float = nextItemView.y
                val height: Int = holder.itemView.height
                val y: Float = Math.min(offsetY - height, 0f)
            }
            throw NullPointerException()
        } else if ((rv.u0(stickyPosition)?.itemView?.y ?: 0f) > 0) {
            throw NullPointerException()
        }
    }

    interface Callback

    companion object
}
