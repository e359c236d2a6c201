/*
 * Lets the presenter report a validation message, which ActLoginNumber shows in an error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.login.number.interfaces

interface LoginNumberView {
    fun viewError(message: String)
}
