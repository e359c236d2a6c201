/*
 * Shows a zero-width, full-height popup over an activity, whose window is resized for the soft
 * keyboard, with a KeyboardLayoutListener receiving its root's global layout events. Callers set
 * anchorView first, then forward window focus events to onWindowFocusChanged, which sets the
 * content, attaches the listener once and shows the popup. dismissSafely undoes both steps, and
 * layoutListenerAttached records whether the listener is registered. showKeyboard and hideKeyboard
 * wrap the InputMethodManager.
 */
package com.zallevio.core.views.keyboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.zallevio.core.R
import com.zallevio.core.activity.BaseActivity
import app.keyboard.KeyboardLayoutListener
import timber.log.Timber

class KeyboardPopup(activity: BaseActivity): PopupWindow(activity) {

    companion object {
        const val defaultValue = 0
    }

    /** listener (observer) interface */
    interface KeyboardListener {
        fun onHeightChanged(oldHeight: Int, newHeight: Int)
    }

    var anchorView: View? = null
    /**
     * Public list of height observers; nothing in this class adds to it or notifies it.
     */
    val listeners: MutableList<KeyboardListener> = ArrayList()
    private var layoutListenerAttached: Boolean = false

    private val layoutListener: KeyboardLayoutListener

    val activity: BaseActivity
    private val inputMethodManager: InputMethodManager
    val popupRoot: FrameLayout
    /**
     * Starts at -1; nothing in this class updates it afterwards.
     */
    var lastHeight=-1

    /**
     * Each step has its own try so that a failure detaching the listener still lets the popup be
     * dismissed; both steps are skipped when already done.
     */
    fun dismissSafely() {
        try {
            if (layoutListenerAttached) {
                popupRoot.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                layoutListenerAttached = false
            }
        } catch (e: Exception) {
            Timber.e(e, "❌ Failed to remove layout listener")
        }

        try {
            if (isShowing) {
                dismiss()
            }
        } catch (e: Exception) {
            Timber.e(e, "❌ PopupWindow dismiss failed")
        }
    }


    init {
        this.activity = activity
        lastHeight=-1
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val rootView = LayoutInflater.from(activity).inflate(R.layout.popup_keyboard,null,false)
            ?: throw NullPointerException("rootView")
        popupRoot = rootView as FrameLayout
        // ADJUST_RESIZE lets the popup's window shrink above the keyboard, and INPUT_METHOD_NEEDED
        // lets the keyboard work while the popup is up.
        super.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        super.setInputMethodMode(INPUT_METHOD_NEEDED)
        // Zero width means the popup covers no content, while MATCH_PARENT height tracks the
        // resizable window height.
        super.setWidth(0)
        super.setHeight(WindowManager.LayoutParams.MATCH_PARENT)
        // Built last, once popupRoot and the other fields are set, because it receives this popup.
        layoutListener = KeyboardLayoutListener(this)
    }

    fun showKeyboard(view: View): Boolean {
        view.requestFocus()
        // Returns whether the input method manager accepted the request.
        return inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(anchorView?.windowToken, 0)
    }

    /**
     * With focus, shows the hidden popup over the anchor and starts measuring the keyboard; it
     * needs the anchor's window token and a live activity.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        val anchor = anchorView ?: return
        // Without a window token showAtLocation would fail, and a finishing activity should not
        // get a new window; isShowing stops repeated focus events from showing it twice.
        if (!hasFocus || isShowing || anchor.windowToken == null || activity.isFinishing) return
        if (contentView == null) contentView = popupRoot
        // The flag keeps repeated calls from registering the listener more than once.
        if (!layoutListenerAttached) {
            popupRoot.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            layoutListenerAttached = true
        }
        // Placed at the top-left of the anchor's window with no gravity offset.
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, 0, 0)
    }
}
