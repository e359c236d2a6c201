package pe.com.dorravio.adapter.interfaces

/**
 * The position lookups return the item untyped, and getDataPosition may return null.
 */
interface RowAdapterInterface<T> {
    fun setPosition(position: Int)
    var items: MutableList<T>
    val isEmpty: Boolean
    fun getDataPosition(position: Int): Any?
    fun getDataPositionSafe(position: Int): Any?
    fun getPosition(): Int
    fun notifyDataSetChanged()
}
