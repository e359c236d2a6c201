// Stand-in for com.zyyoona7:wheelview (served by no registry): told when the wheel's chosen item
// changes.
package com.zyyoona7.wheel.listener

import com.zyyoona7.wheel.WheelView

interface OnItemPositionChangedListener {
    fun onItemChanged(wheelView: WheelView, oldPosition: Int, newPosition: Int)
}
