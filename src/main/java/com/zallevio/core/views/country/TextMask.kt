/*
 * Defines a text watcher that, on each change, reduces the current text to its digits only.
 */
package com.zallevio.core.views.country

import android.text.Editable
import android.text.TextWatcher

class TextMask {
    private class InsertTextWatcher : TextWatcher{
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The pattern strips every non-digit run, so "+1 (555)" becomes "1555".
            val number = s.toString().replace("[^0-9]*".toRegex(), "")
        }

        override fun afterTextChanged(s: Editable) {

        }
    }
}
