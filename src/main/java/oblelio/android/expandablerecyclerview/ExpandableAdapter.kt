package oblelio.android.expandablerecyclerview

import android.util.SparseBooleanArray
import java.util.WeakHashMap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of groups that open and close to show their children. Groups and children share one flat
 * list: a group takes one row, and its children follow it while it is expanded. Clicking a group
 * row toggles it.
 */
abstract class ExpandableAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Where a flat row stands: its group, and its child index (null for the group's own row). */
    class ItemPosition(val groupPosition: Int, val childPosition: Int?)

    /** Expanded state by group position; a group not put here is collapsed. */
    val expandState = SparseBooleanArray()

    private var recyclerView: RecyclerView? = null

    /** Group and child each holder was last bound to. */
    private val boundPositions = WeakHashMap<RecyclerView.ViewHolder, ItemPosition>()

    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, expand: Boolean, payloads: MutableList<Any>)
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: MutableList<Any>)

    /** Called on the group's row when it opens or closes, to animate it over the given time. */
    abstract fun onGroupViewHolderExpandChange(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean)

    /** Group rows have positive view types, child rows zero. */
    fun isGroup(viewType: Int): Boolean = viewType > 0

    fun isExpand(groupPosition: Int): Boolean = expandState.get(groupPosition)

    private fun rowCount(groupPosition: Int): Int =
        1 + if (isExpand(groupPosition)) getChildCount(groupPosition) else 0

    /** Flat position of a group's own row. */
    fun getGroupFlatPosition(groupPosition: Int): Int {
        var flat = 0
        for (group in 0 until groupPosition) flat += rowCount(group)
        return flat
    }

    fun getItemPosition(flatPosition: Int): ItemPosition {
        var start = 0
        for (group in 0 until getGroupCount()) {
            val rows = rowCount(group)
            if (flatPosition < start + rows) {
                val offset = flatPosition - start
                return ItemPosition(group, if (offset == 0) null else offset - 1)
            }
            start += rows
        }
        throw IndexOutOfBoundsException("flat position $flatPosition of $start")
    }

    /** The position of a holder's row; a row being removed keeps the place it was last bound to. */
    fun getItemLayoutPosition(holder: RecyclerView.ViewHolder): ItemPosition {
        val flat = holder.bindingAdapterPosition
        if (flat == RecyclerView.NO_POSITION) boundPositions[holder]?.let { return it }
        return getItemPosition(if (flat == RecyclerView.NO_POSITION) holder.layoutPosition else flat)
    }

    override fun getItemCount(): Int {
        var count = 0
        for (group in 0 until getGroupCount()) count += rowCount(group)
        return count
    }

    override fun getItemViewType(position: Int): Int =
        if (getItemPosition(position).childPosition == null) GROUP_TYPE else CHILD_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (isGroup(viewType)) onCreateGroupViewHolder(parent, viewType)
        else onCreateChildViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val itemPosition = getItemPosition(position)
        boundPositions[holder] = itemPosition
        val childPosition = itemPosition.childPosition
        if (childPosition == null) {
            onBindGroupViewHolder(holder, itemPosition.groupPosition, isExpand(itemPosition.groupPosition), payloads)
            holder.itemView.setOnClickListener {
                val flat = holder.bindingAdapterPosition
                if (flat != RecyclerView.NO_POSITION) {
                    val group = getItemPosition(flat).groupPosition
                    setExpand(group, !isExpand(group))
                }
            }
        } else {
            onBindChildViewHolder(holder, itemPosition.groupPosition, childPosition, payloads)
        }
    }

    /** Opens or closes a group, inserting or removing its child rows. */
    fun setExpand(groupPosition: Int, expand: Boolean) {
        if (isExpand(groupPosition) == expand) return
        val flat = getGroupFlatPosition(groupPosition)
        val childCount = getChildCount(groupPosition)
        expandState.put(groupPosition, expand)
        if (expand) notifyItemRangeInserted(flat + 1, childCount)
        else notifyItemRangeRemoved(flat + 1, childCount)
        @Suppress("UNCHECKED_CAST")
        val holder = recyclerView?.findViewHolderForAdapterPosition(flat) as VH?
        if (holder != null) {
            val duration = recyclerView?.itemAnimator?.addDuration ?: 0L
            onGroupViewHolderExpandChange(holder, groupPosition, duration, expand)
        }
    }

    /** Closes every group. */
    fun collapseAll() {
        expandState.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    companion object {
        const val GROUP_TYPE = 1
        const val CHILD_TYPE = 0
    }
}
