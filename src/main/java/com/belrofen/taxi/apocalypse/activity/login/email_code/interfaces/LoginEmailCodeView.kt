/*
 * Callback the email-code presenter uses to send error message text to its view.
 */
package com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces

interface LoginEmailCodeView {
    fun viewError(message: String)
}
