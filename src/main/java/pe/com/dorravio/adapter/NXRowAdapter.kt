/*
 * RecyclerView adapter that keeps its rows in its own list and reads the row count and row data
 * from that list. It also tracks one selected position, which its view holders set. Each row is
 * bound twice, once with its item alone and once with the items before and after it. A click flag,
 * exposed through isEmpty, tells holders whether to react to clicks.
 */
package pe.com.dorravio.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

@Suppress("UNCHECKED_CAST", "unused")
open class NXRowAdapter<Data> : ListAdapter<Data, NXRowViewHolder<Data>>(BaseItemCallback()), RowAdapterInterface<Data> {
    private var itemList: MutableList<Data> = mutableListOf()
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    private var recyclerView: RecyclerView? = null
    private var lastPosition: Int = -1
    private var clickable: Boolean = true
    /**
     * Refers to the same list object as itemList, so changes made through items also change what
     * getItemCount and binding read.
     */
    private var dataSource: MutableList<Data> = itemList
    override var items: MutableList<Data>
        get() = dataSource
        set(value) {
            // Copied first, so assigning the current list to items is not emptied by clear before
            // it is read.
            val newItems = value.toList()
            dataSource.clear()
            dataSource.addAll(newItems)
            lastPosition = -1
            notifyDataSetChanged()
        }
    // true while rows accept clicks
    override val isEmpty: Boolean get() = clickable
    override fun getDataPosition(position: Int): Any? {
        // Out-of-range positions return null; for example, the initial NO_POSITION of -1 makes
        // selectedItem null.
        return try{ itemList[position] }
        catch (ex: Exception){ ex.printStackTrace(); null }
    }

    override fun getDataPositionSafe(position: Int): Any? {
        return itemList[position]
    }

    override fun getItemCount(): Int = itemList.size
    override fun getPosition(): Int = selectedPosition
    override fun setPosition(position: Int){
        selectedPosition = position
    }

    fun addItem(item: Data){
        itemList.add(item)
        notifyDataSetChanged()
    }

    open val selectedItem: Data? get() = getDataPosition(getPosition()) as Data?

    open fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun scrollToEnd(){
        getRecyclerView()?.smoothScrollToPosition(itemCount)
    }

    override fun onBindViewHolder(holder: NXRowViewHolder<Data>, position: Int) {
        val curr = itemList[position]
        holder.onBind(position, curr)

        try {
            // Example: with three items, position 0 gets null and item 1, and position 2 gets item
            // 1 and null.
            val past: Data? = if (position - 1 < itemList.size && position - 1 >= 0) itemList[position - 1]
            else null

            val future: Data? = if (position + 1 < itemList.size) itemList[position + 1]
            else null
            holder.onBind(position, past, curr, future)
        }
        catch (e: Exception) { e.printStackTrace() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NXRowViewHolder<Data> {
        // not implement
        TODO("Not yet implemented")
    }

    open fun setClickable(value: Boolean){
        clickable = value
    }

    open fun setRecyclerView(value: RecyclerView?){
        recyclerView = value
    }

    class BaseItemCallback<T> : DiffUtil.ItemCallback<T>() {
        /**
         * Both checks use equals, so an edited item counts as a different item rather than a
         * changed one.
         */
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so scrollToEnd can reach the list.
        setRecyclerView(recyclerView)
    }
}
