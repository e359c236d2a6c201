/*
 * Wraps a click listener so that it ignores further clicks for a set number of milliseconds after
 * each click it passes on.
 */
package pe.com.dorravio.views

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val onSafeCLick: View.OnClickListener,
    private var defaultInterval: Int = 1000
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Only accepted clicks update lastClickTime. With the last accepted click at 10000, a
        // click at 10500 is dropped (500 < 1000) and one at 11000 goes through.
        if (currentTime - lastClickTime < defaultInterval) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick.onClick(v)
    }
}
