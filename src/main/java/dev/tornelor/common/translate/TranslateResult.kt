package dev.tornelor.common.translate

/**
A listener for receiving the result of language translation!
 */
interface TranslateResult {
    /**Triggered when the translation is received*/
    fun onTranslated(text: String)
}
