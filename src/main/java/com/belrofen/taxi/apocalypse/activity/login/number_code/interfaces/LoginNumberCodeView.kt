/*
 * Callback through which the presenter shows a validation error.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces

interface LoginNumberCodeView {
    fun viewError(message: String)
}
