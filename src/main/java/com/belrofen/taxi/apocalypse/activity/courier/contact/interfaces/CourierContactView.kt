/*
 * Callbacks the contact screen implements: receive an accepted contact, or show an error message.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces

interface CourierContactView {

    fun onContactSelected(name: String, code: String, phone: String)

    fun viewError(message: String)
}
