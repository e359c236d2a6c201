package com.belrofen.taxi.apocalypse.activity.main.interfaces

import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse

/**
 * View listing recent locations. Unlike MainAddressValidateView.selectPlace, place here is
 * non-null, but entrance may still be absent.
 */
interface MainRecentView {
    //dejar de mostrar recientes
    fun dismiss()
    //seleccionar ubicacion reciente
    fun selectRecentLocation(
        position: Int,
        location: BeanCoordinate,
        row: Int
    )
    //seleccionar lugar
    fun selectPlace(
        place: BeanGeoPlacesResponse,
        entrance: BeanGeoPlaceEntrance?
    )
    //mostrar ubicacion en el mapa
    fun showLocationOnMap(lat: Double, lng: Double)
}
