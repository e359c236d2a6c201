/*
 * Estimates the on-screen keyboard height each time the popup's view tree lays out, and notifies
 * the popup's listeners when the height changes. The height is the screen height minus the bottom
 * of the visible window frame, plus the height of any display cutout on the top edge.
 * KeyboardPopup.lastHeight keeps the previous result between calls.
 */
package app.keyboard

import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import com.zallevio.core.views.keyboard.KeyboardPopup

class KeyboardLayoutListener(val keyboardPopup: KeyboardPopup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val screenSizePoint: Point = Point()

        // get screen size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above only y is set, because only the screen height is used below.
            screenSizePoint.y = keyboardPopup.activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            keyboardPopup.activity.windowManager.defaultDisplay.getSize(screenSizePoint)
        }
        // rect will be populated with the coordinates of your view that area still visible.
        val rect: Rect = Rect()
        keyboardPopup.popupRoot.getWindowVisibleDisplayFrame(rect)

        // get screen orientation
        val orientation = keyboardPopup.activity.resources.configuration.orientation

        // Notch height
        var notchHeight = 0
        val insets = keyboardPopup.activity.window.decorView.rootWindowInsets
        if (insets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutout = insets.displayCutout
                if (cutout != null) {
                    val rectList = cutout.boundingRects
                    if (rectList != null) {
                        for (r in rectList) {
                            // Only cutouts whose rect starts at the top edge add their bottom to
                            // the notch height.
                            if (r.top == 0) {
                                notchHeight += r.bottom
                            }
                        }
                    }
                }
            }
        }

        // calculate keyboard height
        val height = (screenSizePoint.y - rect.bottom) + notchHeight

        // Listeners fire only on a change. For example, a screen of 2400, a visible bottom of 1500
        // and one top cutout ending at 80 give 980, and a repeat of that layout notifies nobody.
        if (height != keyboardPopup.lastHeight) {
            for (listener in keyboardPopup.listeners) {
                listener.onHeightChanged(height, orientation)
            }
        }

        keyboardPopup.lastHeight = height
    }
}
