package oblelio.android.expandablerecyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter data observer that overrides only the range callback carrying a payload.
 */
class ChangeObservable : RecyclerView.AdapterDataObserver() {
    override fun c(positionStart: Int, payload: Any?, itemCount: Int) {
        throw NullPointerException()
    }
}
