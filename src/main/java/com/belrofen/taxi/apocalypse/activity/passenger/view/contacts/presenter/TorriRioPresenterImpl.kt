/*
 * Fetches the formatted country code from an interactor and hands it straight to the view through
 * showCountryCode, on the caller's thread.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.presenter

import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interactor.TorriRioInteractor
import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces.TorriRioPresenter
import com.belrofen.taxi.apocalypse.activity.passenger.view.contacts.interfaces.TorriRioView
import pe.com.dorravio.connection.IConnection

class TorriRioPresenterImpl(private val view: TorriRioView, iConnection: IConnection) : TorriRioPresenter {
    /**
     * Built lazily, so the interactor is created on the first loadCountryCode call.
     */
    private val interactor by lazy { TorriRioInteractor(this, iConnection) }

    fun loadCountryCode() {
        view.showCountryCode(interactor.getFormattedCountryCode())
    }
}
