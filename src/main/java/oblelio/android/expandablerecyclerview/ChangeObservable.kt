/*
 * Adapter data observer whose only override throws NullPointerException whenever an item-range
 * change reaches it.
 */
package oblelio.android.expandablerecyclerview

import androidx.recyclerview.widget.RecyclerView

class ChangeObservable : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        throw NullPointerException()
    }
}
