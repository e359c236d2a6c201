package com.belrofen.taxi.apocalypse.activity.main.interfaces

import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse

/**
 * View that confirms a picked location. selectPlace accepts a null place and a null entrance, so
 * implementations must handle either being absent.
 */
interface MainAddressValidateView {
    //ubicacion confirmada
    fun validateLocation(location: BeanCoordinate)
    //seleccionar lugar de recojo
    fun selectPlace(
        place: BeanGeoPlacesResponse?,
        entrance: BeanGeoPlaceEntrance?
    )
    //mostrar ubicacion
    fun showLocation(location: BeanCoordinate?)
    //mapa pausado o reanudado
    fun setPaused(pause: Boolean)
    //cerrar
    fun dismiss()
}
