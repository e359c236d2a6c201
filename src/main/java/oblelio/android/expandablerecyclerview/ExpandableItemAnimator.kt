package oblelio.android.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator for an ExpandableRecyclerView: child rows fade in and out and the rows below move
 * over animDuration ms. The group row's own change is drawn by the adapter, so change animations are
 * off unless asked for.
 */
class ExpandableItemAnimator @JvmOverloads constructor(
    recyclerView: RecyclerView,
    animDuration: Long = 300L,
    changeAnimations: Boolean = false
) : DefaultItemAnimator() {
    init {
        addDuration = animDuration
        removeDuration = animDuration
        moveDuration = animDuration
        changeDuration = animDuration
        supportsChangeAnimations = changeAnimations
    }
}
