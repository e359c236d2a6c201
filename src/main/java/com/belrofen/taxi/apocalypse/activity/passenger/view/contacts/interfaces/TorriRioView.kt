/*
 * View callback that receives the formatted country code.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces

interface TorriRioView {
    fun showCountryCode(code: String)
}
