package com.belrofen.taxi.apocalypse.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Name fields take letters and spaces only; a chunk with any other character is rejected whole.
 */
class NameInputFilter : InputFilter {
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
