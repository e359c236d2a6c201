/*
 * Measures the soft keyboard's height with a zero-width, full-height popup that resizes with the
 * input method, and reports changes to registered listeners. Each global layout pass of the
 * popup's container calls updateKeyboardHeight. That method compares the display height plus any
 * top cutouts with the bottom of the visible frame, stores the outcome in KeyboardInfo, and
 * notifies listeners only when the height differs from the previous pass. show needs the
 * activity's content view to have a window token; close drops all listeners and dismisses the
 * popup.
 */
package pe.com.selnelia.kotlin.keyboard

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import pe.com.selnelia.R

class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    interface KeyboardListener {
        fun onKeyboardHeightChanged(height: Int, orientation: Int)
    }

    private val keyResizeContainer: View
    private val rootContent: View
    private val listeners = ArrayList<KeyboardListener>()
    /**
     * Starting at -1 means the first measurement, even 0, is always reported.
     */
    private var lastKeyboardHeight = -1

    init {
        val view = View.inflate(activity, R.layout.view_sie_keyboard_popup, null)
        contentView = view
        keyResizeContainer = view.findViewById(R.id.keyResizeContainer)
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, which is what the
        // visible frame then measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering the content, while the full height lets it span
        // the screen.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        rootContent = activity.findViewById(android.R.id.content)
        this.keyResizeContainer.viewTreeObserver.addOnGlobalLayoutListener(createLayoutListener())
    }

    private fun updateKeyboardHeight() {
        val size = Point()
        activity.windowManager.defaultDisplay.getSize(size)
        val rect = Rect()
        keyResizeContainer.getWindowVisibleDisplayFrame(rect)
        val orientation = activity.resources.configuration.orientation
        // For example, a display height of 2000, a top cutout of 80 and a visible bottom of 1300
        // give a keyboard height of 780.
        val keyboardHeight = size.y + getCutoutHeight() - rect.bottom
        KeyboardInfo.setOpen(if (keyboardHeight > 0) 1 else 0)
        // Height is stored only when positive, so KeyboardInfo keeps the last open height after
        // the keyboard closes.
        if (keyboardHeight > 0) {
            KeyboardInfo.setHeight(keyboardHeight)
        }
        if (keyboardHeight != lastKeyboardHeight) {
            notifyKeyboardHeightChanged(keyboardHeight, orientation)
        }
        lastKeyboardHeight = keyboardHeight
    }

    private fun createLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener { updateKeyboardHeight() }
    }

    // Sums the heights of display cutouts that start at the top edge of the screen.
    private fun getCutoutHeight(): Int {
        val view = activity.window.decorView ?: return 0
        var cutoutHeight = 0
        val rootWindowInsets = view.rootWindowInsets
        // Returns 0 below API 28, where display cutouts cannot be queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = rootWindowInsets.displayCutout
            if (displayCutout != null) {
                for (rect in displayCutout.boundingRects) {
                    if (rect.top == 0) {
                        cutoutHeight += rect.bottom - rect.top
                    }
                }
            }
        }
        return cutoutHeight
    }

    private fun notifyKeyboardHeightChanged(height: Int, orientation: Int) {
        for (listener in listeners) {
            listener.onKeyboardHeightChanged(height, orientation)
        }
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    fun close() {
        listeners.clear()
        dismiss()
    }

    fun show() {
        // showAtLocation needs the content view attached to a window, so the call is skipped until
        // it has a token.
        if (isShowing || rootContent.windowToken == null) {
            return
        }
        showAtLocation(rootContent, Gravity.NO_GRAVITY, 0, 0)
    }
}
