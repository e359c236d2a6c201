/*
 * Passes date requests from the airport view to an AirportInteractor built with this presenter and
 * the connection given to the constructor.
 */
package com.belrofen.taxi.apocalypse.activity.airport.presenter

import com.belrofen.taxi.apocalypse.activity.airport.interactor.AirportInteractor
import com.belrofen.taxi.apocalypse.activity.airport.interfaces.AirportPresenter
import com.belrofen.taxi.apocalypse.activity.airport.interfaces.AirportView
import pe.com.dorravio.connection.IConnection

class AirlinePresenterImpl(
    private val view: AirportView,
    connection: IConnection
) : AirportPresenter {

    /**
     * Created on the first fetch, after construction has finished, so the interactor never
     * receives a half-built presenter.
     */
    private val interactor by lazy { createInteractor(connection) }

    private fun createInteractor(connection: IConnection): AirportInteractor = AirportInteractor(
        presenter = this,
        iConnection = connection
    )

    fun fetchFlightsByDate(date: String) {
        interactor.requestFlights(date)
    }
}
