package com.belrofen.taxi.apocalypse.activity.main.interfaces

import java.util.ArrayList
import java.util.Date
import nexus.client.logic.model.bean.booking.BeanBookingCargoInfo
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingFlight
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.model.room.entity.service.RoomServiceDestination

/**
 * View for the fare and booking step. Most arguments are nullable, including the offer, its
 * extras, the route ends and the booking fields. The presenter's submitBooking needs a non-null
 * date, so a null date here must be resolved before it is forwarded. The dangerousZone and
 * immediate flags are never null.
 */
interface MainOfferInfoView {
    //mostrar tarifa
    fun showOffer(offer: BeanOfferResponse?, extras: ArrayList<BeanGeoPlacesResponse>?)

    //ocultar dialogo de tarifa
    fun hideOfferInfo()

    //mostrar referencia de reserva
    fun showBookingReference(reference: String?)

    //Mostrar campos dinamicos
    fun showDynamicFields(dynamics: List<BeanBookingDynamicField?>?)

    //Mostrar ruta de servicio
    fun showRouteInfo(
        origin: BeanCoordinate?,
        destination: BeanCoordinate?,
        courier: BeanBookingCourierInfo?
    )

    //Mostrar opcion courier en flujo de reserva
    fun setCourierVisible(show: Boolean)

    //Mostrar ubicaciones de la ruta
    fun showLocationRow(
        row: Int,
        locations: List<BeanCoordinate>?,
        flight: Boolean
    )

    //enviar reserva
    fun submitBooking(
        referenceId: String?,
        immediate: Boolean,
        date: String?,
        cargoInfo: BeanBookingCargoInfo?,
        courierInfo: BeanBookingCourierInfo?,
        dynamicFields: List<BeanBookingDynamicField?>?,
        flight: BeanBookingFlight?,
        forOtherUser: BeanBookingForOtherUser?,
        costCenter: Int?,
        placeId: Int?,
        references: List<String?>?,
        dangerousZone: Boolean
    )

    //mostrar contacto de usuario de tercero
    fun showOtherUser(otherUser: BeanBookingForOtherUser?)

    //definir fecha y horario de reserva
    fun setSchedule(immediate: Boolean, date: Date?)

    //mostrar centro de costo
    fun showCostCenter(forOtherUser: BeanBookingForOtherUser?, costCenter: Int?)

    //cancelar reserva
    fun cancelBooking(referenceId: String?)

    //mostrar mapa con ruta
    fun showRoute(origin: BeanCoordinate?, destination: BeanCoordinate?)

    //ocultar tarifa
    fun clearOffer()

    //no mostrar tarifa
    fun showNoOffer()
}
