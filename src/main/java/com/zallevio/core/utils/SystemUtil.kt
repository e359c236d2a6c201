package com.zallevio.core.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SystemUtil {
    /** Focuses the view and forces the soft keyboard open on it; null does nothing. */
    fun showSoftKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}
