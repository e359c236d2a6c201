/*
 * Lets view holders read items and report the selection back to the adapter.
 */
package com.zallevio.core.adapter.interfaces

interface BaseAdapterContract<T : Any> {
    fun setSelectedPosition(position: Int)
    fun itemAt(position: Int): Any?
    fun usesStableIds(): Boolean
}
