/*
 * Base holder that wires click and long-click handlers when it is constructed. It resolves the
 * clicked item through the adapter contract rather than storing it. On each click it records the
 * holder's current adapter position as the selection, then passes the item, position and view to
 * the optional callback. bind does nothing so that subclasses can override it.
 */
package com.zallevio.core.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zallevio.common.Core
import com.zallevio.core.adapter.interfaces.BaseAdapterContract

@Core
open class BaseViewHolder<T : Any>(
    view: View,
    val contract: BaseAdapterContract<T>,
    val onClick: ((T, Int, View) -> Unit)? = null,
    val onLongClick: ((T, Int, View) -> Unit)? = null
) : RecyclerView.ViewHolder(view) {

    open fun bind(position: Int, current: T, previous: T?, next: T?) {
    }

    // Precomputed properties
    val context: Context = view.context


    companion object {
        @JvmStatic
        fun <T : Any> handleClick(
            holder: BaseViewHolder<T>,
            view: View,
            item: View,
        ) {

            onItemClick(holder, view, item)

        }

        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> onItemClick(
            holder: BaseViewHolder<T>,
            view: View,
            item: View
        ) {
            if (!holder.contract.usesStableIds()) return  // skip if not stable
            val position = holder.bindingAdapterPosition
            // Set before the NO_POSITION check, so a click on a holder being removed sets the
            // selection to -1.
            holder.contract.setSelectedPosition(position)
            if (position != RecyclerView.NO_POSITION) {


                // Looked up at click time, so a list changed since binding yields the current
                // item.
                holder.contract.itemAt(position)?.let {
                    holder.onClick?.invoke(it as T, position, view)
                }
            }
        }
    }

    init {
        view.setOnClickListener { handleClick(this, view, it) }
        view.setOnLongClickListener {
            if (!contract.usesStableIds()) return@setOnLongClickListener true

            val position = bindingAdapterPosition
            contract.setSelectedPosition(position)

            if (position != RecyclerView.NO_POSITION) {
                contract.itemAt(position)?.let {
                    @Suppress("UNCHECKED_CAST")
                    onLongClick?.invoke(it as T, position, view)
                }
            }
            // Returning true consumes the long press even when no callback runs, so no ordinary
            // click follows it.
            true
        }
    }
}
