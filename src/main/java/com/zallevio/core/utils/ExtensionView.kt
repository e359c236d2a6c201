/*
 * Kotlin extensions that turn a color resource id into a color through ContextCompat and the
 * view's own context, and apply it as a text color or a background tint. One more reads a
 * TextInputLayout's text as a non-null String.
 */
package com.zallevio.core.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout

fun TextView.setTextColorRes(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun View.setBackgroundTintColorRes(@ColorRes color: Int) {
    // valueOf makes a one-color list, so every state gets the same tint.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/**
 * Returns "" when there is no EditText. Any exception is logged and swallowed.
 */
fun TextInputLayout.getTextOrEmpty(): String {
    try {
        return this.editText?.text?.toString() ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }
}
