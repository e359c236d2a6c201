package com.belrofen.taxi.apocalypse.activity.main.interfaces

import nexus.client.logic.model.room.entity.service.RoomServiceDestination

/**
 * View for service list states: loading, empty, error, cancelled and refresh.
 */
interface MainServiceView {
    fun onServiceCancelled()

    fun showServiceError()
    //refrescar todos los recursos
    fun refreshServices()

    fun showServiceDestination(destination: RoomServiceDestination?)
    //mostrar que no hay servicios
    fun showServiceEmpty()
    //mostrar la carga de servicios
    fun showServiceLoading()
}
