/*
 * Measures the soft keyboard's height with a zero-width, full-height popup that shrinks above the
 * keyboard, reading its visible frame on every global layout. start() finds the activity's content
 * view and posts showWhenAttached, which registers the layout listener and shows the popup once a
 * window token exists. Each layout runs checkKeyboardHeight, which updates KeyboardInfo and
 * notifies listeners only when the height changes. stopListening removes the listener and
 * dismisses the popup.
 */
package pe.com.dorravio.views.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import pe.com.dorravio.core.R

/**
 * The class that registers a keyboard listener. To make it work:
 *
 * 1. Create a listener with KeyboardHeightProvider.addKeyboardListener
 * 2. Don't forget to call [KeyboardHeightProvider.start] after that.
 */

class KeyboardHeightProvider(private val activity: Activity) :
    PopupWindow(activity) {

    interface KeyboardListener {
        /**
         * Called when keyboard height changes
         * @param keyboardHeight is keyboard height if shown or zero if hidden
         * @param orientation is device orientation when height change happened
         */
        fun onHeightChanged(keyboardHeight: Int, orientation: Int)
    }

    /**
     * Starting at -1 means a first reading of 0, with the keyboard hidden, still notifies
     * listeners.
     */
    private var previousHeight = -1
    private val listeners = arrayListOf<KeyboardListener>()
    private val inputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private var anchorView: View? = null

    private val resizeContainer: View

    // Same instance is added and removed so the listener can actually be unregistered
    private val layoutListener = createLayoutListener()

    init {
        val view = View.inflate(activity, R.layout.view_keyboard_popup, null)
        contentView = view
        resizeContainer = view.findViewById(R.id.keyResizeContainer)

        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, which the frame
        // measurement depends on.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Zero width means the popup covers no screen area, while full height lets its frame
        // bottom follow the keyboard's top.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun checkKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)

        val rect = Rect()
        resizeContainer.getWindowVisibleDisplayFrame(rect)

        val orientation = activity.resources.configuration.orientation
        // For example, a display height of 2000 plus an 80 top cutout, minus a frame bottom of
        // 1200, gives 880.
        val keyboardHeight = screenSize.y + getCutoutHeight() - rect.bottom
        // The shown flag is rewritten on every layout, but the height only when positive, so
        // KeyboardInfo keeps the last open height after the keyboard hides.
        KeyboardInfo.setKeyboardShown(if (keyboardHeight > 0) 1 else 0)
        if (keyboardHeight > 0) {
            KeyboardInfo.setKeyboardHeight(keyboardHeight)
        }

        if (keyboardHeight != previousHeight) {
            notifyListeners(keyboardHeight, orientation)
        }

        previousHeight = keyboardHeight
    }

    private fun createLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener { handleLayout() }
    }

    private fun handleLayout() {
        checkKeyboardHeight()
    }

    /**
     * Sums the heights of cutout rects that touch the top edge; it stays 0 below API 28, when
     * insets are null, or when there is no cutout.
     */
    private fun getCutoutHeight(): Int {
        var cutout = 0
        activity.window.decorView.rootWindowInsets?.also { rootWindowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                rootWindowInsets.displayCutout?.also { displayCutout ->
                    displayCutout.boundingRects.forEach { rect ->
                        if (rect.top == 0) {
                            cutout += rect.bottom - rect.top
                        }
                    }
                }
            }
        }
        return cutout
    }

    private fun notifyListeners(height: Int, orientation: Int) {
        listeners.forEach {
            it.onHeightChanged(height, orientation)
        }
    }

    private fun showWhenAttached() {
        resizeContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Shows only once, and only with an anchor token and a running activity; the layout
        // listener is registered either way.
        if (!isShowing && anchorView?.windowToken != null && !activity.isFinishing) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        // There is no duplicate check, so a listener added twice is called twice per change.
        listeners.add(listener)
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(anchorView?.windowToken, 0)
    }

    fun showKeyboard(editText: View, inputMethodFlags: Int = InputMethodManager.SHOW_IMPLICIT): Boolean {
        return inputMethodManager.showSoftInput(editText, inputMethodFlags)
    }

    /**
     * Closes the shown popup and stops checking for keyboard sizes
     */
    fun stopListening() {
        resizeContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    fun start() {
        // post defers the show until after the current main-thread work, and showWhenAttached
        // checks the token again.
        anchorView = activity.findViewById(android.R.id.content)
        anchorView?.post { showWhenAttached() }
    }

}
