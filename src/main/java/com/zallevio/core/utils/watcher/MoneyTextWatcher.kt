/*
 * A TextWatcher whose beforeTextChanged and onTextChanged do nothing, leaving afterTextChanged as
 * the only callback with a body.
 */
package com.zallevio.core.utils.watcher

import android.text.Editable
import android.text.TextWatcher

class MoneyTextWatcher: TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        throw NullPointerException()
    }

}
