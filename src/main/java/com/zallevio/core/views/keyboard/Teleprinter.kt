/*
 * Wraps the activity's InputMethodManager, looked up on each access, and picks a target view for
 * each call: the decor view when useDecorView is set, otherwise the focused view with a fallback
 * to the decor view. Keyboard visibility is read from that view's root window insets, and
 * hideKeyboard uses its window token.
 */
package com.zallevio.core.views.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Shows, hides and toggles the soft keyboard of an activity's window.
 */
class Teleprinter(private val activity: Activity, private val useDecorView: Boolean = false) {

    private val imm: InputMethodManager
        get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private val windowView: View?
        get() = if (useDecorView) activity.window?.decorView else activity.currentFocus ?: activity.window?.decorView

    /**
     * False when there is no window view or the view has no root insets yet, such as before it is
     * attached.
     */
    val isKeyboardVisible: Boolean
        get() = windowView?.let { ViewCompat.getRootWindowInsets(it)?.isVisible(WindowInsetsCompat.Type.ime()) } ?: false

    fun showKeyboard(view: View): Boolean {
        view.requestFocus()
        return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(): Boolean = imm.hideSoftInputFromWindow(windowView?.windowToken, 0)

    @Suppress("DEPRECATION")
    fun toggleKeyboard(activity: Activity) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}
