/*
 * View holder that wires click and long-click handling on its row view and reports both through
 * the adapter interface. Each tap stores the row position as the adapter's selected position and
 * looks up that row's data. When data is found, it is passed to holderItemClick or
 * holderItemLongClick for subclasses to handle.
 */
package pe.com.dorravio.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import pe.com.dorravio.NexusCore
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.adapter.interfaces.RowHolderInterface

@NexusCore
open class NXRowViewHolder<T>(
    view: View,
    val rowAdapterInterface: RowAdapterInterface<T>
): RecyclerView.ViewHolder(view), RowHolderInterface<T> {
    /**
     * Set by setRowItemListener and called from itemSelected; while it is null, itemSelected does
     * nothing.
     */
    private var listener: ((T)->(Unit))? = null
    var clickable: Boolean = true
    var context: Context = view.context

    open fun onBind(position: Int, data: T) { }
    open fun onBind(position: Int, previousData: T?, data: T, nextData: T?) { }

    private fun setRecyclerPosition(position: Int) {
        rowAdapterInterface.setPosition(position)
    }

    override fun getDataPosition(position: Int): T? = rowAdapterInterface.getDataPosition(position) as T?
    override fun getDataPositionSafe(position: Int): T = rowAdapterInterface.getDataPositionSafe(position) as T

    fun getSelectItemPosition(): Int = rowAdapterInterface.getPosition()

    override fun holderItemClick(data: T, position: Int, v: View) { }
    override fun holderItemLongClick(data: T, position: Int, v: View) { }

    fun setRowItemListener(listener: (T) -> Unit) {
        this.listener = listener
    }

    override fun itemSelected(data: T) {
        listener?.invoke(data)
    }

    override fun notifyDataSetChanged() {
        rowAdapterInterface.notifyDataSetChanged()
    }

    init {
        view.run {
            setOnClickListener {
                // Clicks are ignored while the adapter's isEmpty is false, which NXRowAdapter
                // returns from its clickable flag.
                if (rowAdapterInterface.isEmpty) {
                    val position: Int = bindingAdapterPosition
                    setRecyclerPosition(position)
                    // A position without data, such as NO_POSITION during a layout change, yields
                    // null with NXRowAdapter and skips the callback, after the selected position
                    // has already been set.
                    getDataPosition(position)?.run {
                        holderItemClick(this, position, view)
                    }
                }
            }
            // Long-clicks skip the isEmpty check and return false, leaving the event unconsumed.
            setOnLongClickListener {v: View? ->
                val position = bindingAdapterPosition
                setRecyclerPosition(position)
                getDataPosition(position)?.run {
                    holderItemLongClick(this, position, view)
                }
                false
            }
        }
    }
}
