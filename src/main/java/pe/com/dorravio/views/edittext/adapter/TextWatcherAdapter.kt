/*
 * Passes each text change of one EditText to a listener as the field's whole current text,
 * together with that field.
 */
package pe.com.dorravio.views.edittext.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextWatcherAdapter(
    private val editText: EditText,
    private val textListener: TextWatcherListener
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This runs during the change, so the listener gets the full new text rather than only the
        // changed span.
        textListener.onTextChanged(editText, s.toString())
    }

    interface TextWatcherListener {
        fun onTextChanged(view: EditText, text: String)
    }
}
