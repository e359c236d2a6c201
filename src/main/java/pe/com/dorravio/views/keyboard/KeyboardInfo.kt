/*
 * Process-wide store of the keyboard's shown flag (1 or 0) and its last open height, both -1
 * before any measurement.
 */
package pe.com.dorravio.views.keyboard

object KeyboardInfo {

    private var keyboardShown = -1

    private var keyboardHeight = -1

    fun setKeyboardHeight(height: Int) {
        keyboardHeight = height
    }

    fun setKeyboardShown(shown: Int) {
        keyboardShown = shown
    }

}
