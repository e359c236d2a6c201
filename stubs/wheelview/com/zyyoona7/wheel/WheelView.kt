// Stand-in for com.zyyoona7:wheelview (served by no registry): a wheel of text items, built on the
// platform's NumberPicker.
package com.zyyoona7.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.zyyoona7.wheel.listener.OnItemPositionChangedListener

open class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    private var listener: OnItemPositionChangedListener? = null

    init {
        wrapSelectorWheel = false
        setOnValueChangedListener { _, oldPosition, newPosition ->
            listener?.onItemChanged(this, oldPosition, newPosition)
        }
    }

    /** Shows the items' text; an empty list leaves one blank row. */
    fun setData(data: List<*>) {
        displayedValues = null
        minValue = 0
        maxValue = maxOf(data.size - 1, 0)
        displayedValues = if (data.isEmpty()) arrayOf("") else data.map { it.toString() }.toTypedArray()
    }

    /** Moves to the item at position and tells the listener when that changes the chosen item. */
    fun setSelectedPosition(position: Int, isSmoothScroll: Boolean) {
        val old = value
        value = position
        if (value != old) listener?.onItemChanged(this, old, value)
    }

    fun setOnItemPositionChangedListener(listener: OnItemPositionChangedListener?) {
        this.listener = listener
    }
}
