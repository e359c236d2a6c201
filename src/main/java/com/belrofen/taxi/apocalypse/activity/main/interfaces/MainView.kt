package com.belrofen.taxi.apocalypse.activity.main.interfaces

import android.view.View
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.service.RoomService
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanServicioDet

/**
 * Main map screen contract, driven by MainPresenterImpl.
 */
interface MainView {
    //confirmar cancelacion
    fun showCancelDialog()

    fun showEmptyOffer()
    //reinicia vista en mapa
    fun resetView()
    //forma de pago
    fun showPaymentPicker()
    //muestra un servicio
    fun showService(service: RoomService?)
    //crear la ruta
    fun drawRoute(path: String?, zoom: Boolean)

    //Habilita el click para llevar al usuario a su ubicacion
    fun enableMyLocation()

    //Historal de servicios
    fun showServiceSelector()

    fun getPlaces(): BeanGeoPlacesResponse?

    //mostrar mensaje si estas en linea o fuera de linea
    fun showOfflineMessage()

    fun isMapReady(): Boolean

    fun showRetry(tryAgain: Boolean)
    //calcular el zoom y centrar el mapa
    fun currentLocation(animate: Boolean = false)
    //eliminar ruta calculada
    fun clearRoute()
    //Ocultar el loading
    fun hideDialog()
    //vaciar el mapa
    fun clearMap()

    //recibir detalles del servicio
    fun showServiceDetail(
        beanGeneric: BeanGeneric?,
        beanServicioDet: BeanServicioDet?
    )

    fun showNoDrivers()

    /**
     * Animates by default. Pass false to set the height at once.
     */
    fun bottomHeight(height: Int, anim: Boolean = true)

    fun zoomToFit()

    //conductor disponible ya ve su ubicacion
    fun showDriverLocation(id: String?, location: BeanCoordinate?)

    fun showResponseError(response: BeanGeneric?)

    fun setLoadingVisible(show: Boolean)

    fun hideServicePanel()

    /**
     * Origin comes after the defaulted arguments, so it must be passed by name to skip them.
     * Origin here is nullable, but the presenter's requestOffer and scheduleOffer need a non-null
     * origin. Destinations may contain nulls.
     */
    fun requestOffer(
        paymentId: Int? = null,
        paymentCardId: String? = null,
        promoId: String? = null,
        promoCodeId: String? = null,
        date: String? = null,
        origin: BeanCoordinate?,
        vararg destinations: BeanCoordinate?
    )

    fun showGenericResponse(response: BeanGeneric?)
    //mostrar los datos del cliente
    fun showClient(client: RoomClient?)
    //esconde teclado
    fun hideKeyboard()

    fun showTripInfo()
    //Actualiza progreso para que se muestre la barra de carga
    fun showLoading()

    /**
     * With no view given, the keyboard call has no specific view to target.
     */
    fun setupKeyboard(show: Boolean, view: View? = null)

    fun showMessage(message: String?)

    fun hideRoute()

    //mover mapa
    fun moveMapTo(lat: Double, lng: Double)

    fun showMapLoading()

    fun hideBottomSheet()

    fun showEmptyState()

    //centrar el mapa en la ubicacion actual
    fun centerCurrentLocation()

    //ruta desde el origen por las paradas; date en UTC o null si es inmediato
    fun showRoute(date: String?, start: BeanCoordinate?, vararg stops: BeanCoordinate)

    fun setBottomPadding(height: Int)

    fun setBottomHeight(height: Int)

    fun showServicePanel()

    fun showMode(mode: Int)

    fun showBottomSheet(height: Int)

    fun restoreView()

}
