package com.belrofen.taxi.apocalypse.activity.main.interfaces

import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.room.entity.service.RoomServiceDestination

/**
 * View for choosing pickup and destination addresses. removeFavorite accepts a null id.
 * openAddressFlow requires the navigation target and address list, while the validation flow,
 * location, destination, flight and airport may each be null.
 */
interface MainAddressView {
    //obtener valor geografico
    fun showGeoResult(bean: BeanGeoResponse)
    //ubicacion seleccionada
    fun showPickupLocation(location: BeanCoordinate)
    //estado de recojo o destino
    fun setOriginMode(origin: Boolean)
    //remover dirección favorita
    fun removeFavorite(favoriteId: Int?)
    //mostrar flujo de direcciones
    fun openAddressFlow(
        navigation: NavigationFlow.ToAddress,
        flow: NavigationFlow.ToValidate?,
        location: BeanCoordinate?,
        addresses: List<BeanCoordinate>,
        destination: RoomServiceDestination?,
        flight: BeanFlight?,
        airport: BeanCoordinate?,
        favorite: Boolean,
        position: Int
    )
    //Mostrar resultado de direccion inscrita
    fun showSearchResults(search: String)
    //mostrar error de campo
    fun showError()
    //ocultar progreso
    fun hideProgress()
    //mostrar historial de direcciones
    fun showAddressList()
}
