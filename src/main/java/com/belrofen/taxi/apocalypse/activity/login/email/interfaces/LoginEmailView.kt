/*
 * Callbacks the presenter uses to report a found client or an error message.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.interfaces

interface LoginEmailView {
    fun onClientFound()
    fun viewError(message: String)
}
