/*
 * Forwards a service id to a RideInteractor, which is given this presenter and the connection.
 */
package com.belrofen.taxi.apocalypse.broadcast.ride.presenter

import com.belrofen.taxi.apocalypse.broadcast.ride.interactor.RideInteractor
import com.belrofen.taxi.apocalypse.broadcast.ride.interfaces.RidePresenter
import com.belrofen.taxi.apocalypse.broadcast.ride.interfaces.RideView
import pe.com.dorravio.connection.IConnection

class RidePresenterImpl(private val view: RideView, iConnection: IConnection) : RidePresenter {

    /**
     * Because creation is lazy, no interactor exists until requestServiceId first runs. The
     * constructor's connection is kept only by this initializer.
     */
    private val interactor: RideInteractor by lazy { createInteractor(this, iConnection) }

    private fun createInteractor(impl: RidePresenterImpl, connection: IConnection): RideInteractor {
        return RideInteractor(impl, connection)
    }

    fun requestServiceId(serviceId: String) {
        interactor.requestOngoingService(serviceId)
    }
}
