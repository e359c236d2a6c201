/*
 * Turns list items into wheel text, with an option for looping. An item's text comes from the
 * formatter, then the provider, then toString. In loop mode, any index, even a negative one, wraps
 * into the list.
 */
package com.zyyoona7.wheel.adapter

import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.formatter.TextFormatter

open class ArrayWheelAdapter<T>(data: List<T>) : BaseWheelAdapter<T>(data) {

    var textProvider: ((T) -> String?)? = null
    var textFormatter: TextFormatter? = null
    var itemIndexer: ItemIndexer? = null
    var currentIndex: Int = 0
    var onIndexChanged: ((T,Int)->Unit)? = null

    var wheelView: WheelView? = null

    /**
     * 完成当前滚动回调
     */
    interface OnFinishScrollCallback

    /**
     * A set formatter takes priority even when a provider is set. A provider that returns null
     * falls through to toString, and a null item gives "".
     */
    fun formatItem(item: T): String {
        // Try formatter first
        textFormatter?.let { return it.format(item) }
        // Fallback to provider
        textProvider?.invoke(item)?.let { return it }
        // Final fallback
        return item?.toString() ?: ""
    }


    fun getItemText(index: Int): String {
        val size = itemSize
        if (size == 0) return ""

        if (isLoop) {
            // Use modulo arithmetic for seamless looping
            val adjustedIndex = index % size
            // Kotlin's % keeps the sign of the index, so for size 5 and index -7 it gives -2, and
            // adding 5 gives 3.
            val actualIndex = if (adjustedIndex < 0) {
                adjustedIndex + size
            } else {
                adjustedIndex
            }
            return formatItem(getItem(actualIndex))
        }

        // Outside loop mode, an index out of range gives "" instead of throwing.
        return if (index in 0 until size) {
            formatItem(getItem(index))
        } else ""
    }
}
