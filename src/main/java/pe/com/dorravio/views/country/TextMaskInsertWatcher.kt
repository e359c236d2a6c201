package pe.com.dorravio.views.country

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

// Rewrites the typed digits into the mask, where '#' marks a digit position
class TextMaskInsertWatcher(private val mask: String, private val editText: EditText) : TextWatcher {

    private var selfChange = false
    private var previousDigits = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val digits = TextMask.digitsOnly(s.toString())

        // setText below re-enters this callback. That pass only records the digits and clears the
        // flag.
        if (selfChange) {
            previousDigits = digits
            selfChange = false
            return
        }

        var text = ""
        var j = 0
        for (m in mask.toCharArray()) {
            // While digits grow, mask literals are inserted. While they shrink or keep their count,
            // literals are kept only until every digit is placed, so trailing separators drop off.
            if (m != '#' && digits.length > previousDigits.length || m != '#' && digits.length <= previousDigits.length && digits.length != j) {
                text += m
                continue
            }
            try {
                text += digits[j]
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
            j++
        }

        selfChange = true
        editText.setText(text)
        editText.setSelection(text.length)
    }
}
