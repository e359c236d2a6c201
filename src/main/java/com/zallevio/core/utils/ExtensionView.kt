package com.zallevio.core.utils

import com.google.android.material.textfield.TextInputLayout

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
