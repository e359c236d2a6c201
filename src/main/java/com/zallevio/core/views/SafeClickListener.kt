/*
 * Forwards a click to delegate only if at least 1000 ms have passed since the last forwarded
 * click. Dropped clicks don't restart the window.
 */
package com.zallevio.core.views

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val delegate: View.OnClickListener
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val cooldown = 1000

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < cooldown) return
        lastClickTime = SystemClock.elapsedRealtime()

        delegate.onClick(v)
    }
}
