package com.belrofen.taxi.apocalypse.activity.main.interfaces

/**
 * Starts the driver search. The service id may be null.
 */
interface MainDriverSearchView {
    //mostrar búsqueda de conductor
    fun searchDriver(serviceId: String?)
}
