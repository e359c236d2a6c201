/*
 * Generic RecyclerView ListAdapter base that diffs lists with the supplied ItemCallback and hands
 * each holder its item plus its neighbours. It can also anchor content to the bottom. When
 * scrollOnUpdate is set, attaching the adapter sets the layout manager to reverse or stack from
 * the end. submitItems then checks whether the view was at the bottom before the update and, once
 * the diff is committed, waits one layout pass to scroll to the last item. Subclasses must
 * override onCreateViewHolder.
 */
package com.zallevio.core.adapter

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zallevio.core.adapter.interfaces.BaseAdapterContract

open class BaseListAdapter<T : Any>(
    callback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BaseViewHolder<T>>(callback), BaseAdapterContract<T> {

    /**
     * BaseViewHolder checks this before handling clicks, so returning true lets clicks and long
     * clicks through.
     */
    override fun usesStableIds() = true

    private var recyclerView: RecyclerView? = null
    /**
     * Read and reset by the screens; BaseViewHolder sets it through setSelectedPosition.
     */
    @set:JvmName("putSelectedPosition")
    var selectedPosition: Int = -1
    /**
     * onAttachedToRecyclerView only reads this on attach, so it must be set before then;
     * submitItems reads it on every call.
     */
    var scrollOnUpdate: Boolean = false

    override fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun itemAt(position: Int): Any? =
        currentList.getOrNull(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Without a layout manager, no bottom anchoring is configured.
        val lm = recyclerView.layoutManager ?: return

        if (scrollOnUpdate) {
            when (lm) {
                is GridLayoutManager, is StaggeredGridLayoutManager -> {
                    // Always bottom for Grid/Staggered
                    if (lm is StaggeredGridLayoutManager) lm.reverseLayout = true
                    else (lm as LinearLayoutManager).reverseLayout = true
                    // Posted so the scroll runs after the current attach pass rather than during
                    // it.
                    recyclerView.post {
                        recyclerView.scrollToPosition(0)
                    }
                }

                is LinearLayoutManager -> {
                    // Short lists fill from the bottom while item order stays top to bottom.
                    lm.stackFromEnd = true
                    lm.reverseLayout = false
                }
            }
        }
    }

    fun submitItems(newItems: ArrayList<T>) {

        val bottom = if (scrollOnUpdate) {
            recyclerView?.let { rv ->
                val lm = rv.layoutManager as? LinearLayoutManager
                // itemCount is still the old list's size here. For example, with 10 items and last
                // visible position 9, 9 >= 9 counts as at the bottom. With no RecyclerView
                // attached, bottom defaults to true.
                val atBottom = rv.adapter?.itemCount == 0 ||
                        (!rv.canScrollVertically(1) &&
                                (lm == null || lm.findLastVisibleItemPosition() >= itemCount - 1))
                atBottom
            } ?: true
        } else false

        // A copy, so later edits to the caller's ArrayList cannot change the list being diffed.
        val target = newItems.toList()
        submitList(target) {
            if (bottom) scrollToBottom()
        }

    }

    // Scrolls to the last item once the new list has been laid out
    private fun scrollToBottom() {
        val rv = recyclerView ?: return
        rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the listener fires only once.
                rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // In a reversed layout position 0 sits at the bottom.
                val lm = rv.layoutManager
                val reversed = (lm as? LinearLayoutManager)?.reverseLayout == true ||
                        (lm as? StaggeredGridLayoutManager)?.reverseLayout == true
                // itemCount now reflects the new list. With 5 items and no reversal, it scrolls to
                // position 4.
                if (itemCount > 0) rv.scrollToPosition(if (reversed) 0 else itemCount - 1)
            }
        })
    }


    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        throw NotImplementedError("You must override and return a concrete ViewHolder")
    }


    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = getItem(position)
        // itemAt returns null outside the list, so position 0 gets a null previous item and the
        // last position gets a null next item.
        holder.bind(position, item, itemAt(position - 1) as T?, itemAt(position + 1) as T?)
    }

}
