package pe.com.dorravio.adapter.interfaces

/**
 * Items are stored untyped as List<*>, while the position lookups return T and may return null.
 */
interface RowAdapterInterface<T> {
    fun setPosition(position: Int)
    fun getItems(): List<*>
    fun setItems(items: List<*>)
    fun isEmpty(): Boolean
    fun getDataPosition(position: Int): T?
    fun getDataPositionSafe(position: Int): T?
    fun getPosition(): Int
    fun notifyDataSetChanged()
}
