/*
 * Input filter that rejects a whole inserted chunk if any character in it is neither a letter nor
 * whitespace, so pasting "ab1" inserts nothing. Returning null keeps the input as typed.
 */
package com.zallevio.core.utils.filter

import android.text.InputFilter
import android.text.Spanned

class OnlyLettersAndSpacesFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source ?: return null
        for (i in start until end) {
            val c = source[i]
            if (!Character.isLetter(c) && !c.isWhitespace()) return ""
        }
        return null
    }
}
