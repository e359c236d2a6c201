/*
 * Lets the presenter report validation messages to the screen.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.interfaces

interface PasswordView {
    fun viewError(message: String)
}
