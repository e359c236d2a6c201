package pe.com.dorravio.adapter.interfaces

import android.view.View

/**
 * What a row holder answers to: data lookups by position, clicks on a row, selection and refresh.
 */
interface RowHolderInterface<T> {
    fun getDataPosition(position: Int): T?
    fun getDataPositionSafe(position: Int): T
    fun holderItemClick(data: T, position: Int, v: View)
    fun holderItemLongClick(data: T, position: Int, v: View)
    fun itemSelected(data: T)
    fun notifyDataSetChanged()
}
