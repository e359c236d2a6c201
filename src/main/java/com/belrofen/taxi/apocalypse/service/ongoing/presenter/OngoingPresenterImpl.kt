/*
 * Forwards service-id requests from the view to an OngoingInteractor. The interactor is created
 * lazily on first use and receives this presenter plus the connection that will handle the HTTP
 * reply.
 */
package com.belrofen.taxi.apocalypse.service.ongoing.presenter

import com.belrofen.taxi.apocalypse.service.ongoing.interactor.OngoingInteractor
import com.belrofen.taxi.apocalypse.service.ongoing.interfaces.OngoingPresenter
import com.belrofen.taxi.apocalypse.service.ongoing.interfaces.OngoingView
import pe.com.dorravio.connection.IConnection

class OngoingPresenterImpl(private val view: OngoingView, iConnection: IConnection) : OngoingPresenter {

    private val interactor by lazy { OngoingInteractor(this, iConnection) }

    fun requestServiceId(serviceId: String) {
        interactor.requestOngoingServiceId(serviceId)
    }
}
