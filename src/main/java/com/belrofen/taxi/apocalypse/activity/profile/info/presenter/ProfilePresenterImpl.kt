/*
 * Passes profile data from the interactor to the view one section at a time. Each load method
 * fetches one value and hands it unchanged, null included, to the matching show method. Logout is
 * forwarded to the interactor. The presenter keeps no state besides the view and the lazily built
 * interactor.
 */
package com.belrofen.taxi.apocalypse.activity.profile.info.presenter

import com.belrofen.taxi.apocalypse.activity.profile.info.interactor.ProfileInteractor
import com.belrofen.taxi.apocalypse.activity.profile.info.interfaces.ProfilePresenter
import com.belrofen.taxi.apocalypse.activity.profile.info.interfaces.ProfileView
import pe.com.dorravio.connection.IConnection

class ProfilePresenterImpl(private val view: ProfileView, iConnection: IConnection)
    : ProfilePresenter {

    private val interactor: ProfileInteractor by lazy { ProfileInteractor(this, iConnection) }

    fun loadCompany() {
        view.showCompany(interactor.getCompany())
    }

    fun loadClient() {
        view.showClient(interactor.getClient())
    }

    fun loadDevice() {
        view.showDevice(interactor.getDevice())
    }

    fun loadVersion() {
        view.showVersion(interactor.getVersion())
    }

    fun logout() {
        interactor.logout()
    }
}
