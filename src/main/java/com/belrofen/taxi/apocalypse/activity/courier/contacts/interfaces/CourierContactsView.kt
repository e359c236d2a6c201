/*
 * Callback the presenter uses to hand the resolved dial code to the screen.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces

interface CourierContactsView {
    fun showCountryCode(code: String)
}
