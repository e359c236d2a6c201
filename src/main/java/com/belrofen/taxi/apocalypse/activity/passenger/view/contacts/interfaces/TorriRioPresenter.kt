/*
 * Presenter contract with no members, implemented by TorriRioPresenterImpl.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces

interface TorriRioPresenter {
}
