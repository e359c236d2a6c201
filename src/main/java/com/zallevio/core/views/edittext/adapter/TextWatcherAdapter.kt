/*
 * Relays every text change to secondEditText.onTextChanged, naming firstEditText as the source and
 * passing the new text as a String; the before and after callbacks are empty. The nested listener
 * interface has that same signature.
 */
package com.zallevio.core.views.edittext.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.zallevio.core.views.edittext.ClearableEditText

class TextWatcherAdapter(
    private val firstEditText: ClearableEditText,
    private val secondEditText: ClearableEditText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        secondEditText.onTextChanged(firstEditText, s.toString())
    }

    override fun afterTextChanged(s: Editable) {}

    interface TextWatcherListener {
        fun onTextChanged(editText: EditText, text: String)
    }
}
