package com.belrofen.taxi.apocalypse.activity.main.interactor

import android.content.Context
import android.location.Address
import android.location.Location
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.MasterInteractor
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainPresenter
import com.belrofen.taxi.apocalypse.util.UtilNetwork
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import nexus.client.logic.model.bean.booking.BeanBookingCargoInfo
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.booking.BeanBookingFlight
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.booking.BeanBookingRequest
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.bean.offer.BeanOfferRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelReason
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.favorite.RoomFavorite
import nexus.client.logic.net.http.address.HttpAddressFrequents
import nexus.client.logic.net.http.booking.HttpBooking
import nexus.client.logic.net.http.device.HttpLogoutClient
import nexus.client.logic.net.http.geo.HttpGeoAutocomplete
import nexus.client.logic.net.http.geo.HttpGeoReferenceId
import nexus.client.logic.net.http.geo.HttpGetAsyncGeoPlaces
import nexus.client.logic.net.http.monitoring.HttpGetAsyncMonitoring
import nexus.client.logic.net.http.offer.HttpAsyncGetOffer
import nexus.client.logic.net.http.offer.HttpOffer
import nexus.client.logic.net.http.ongoing.HttpAsyncOngoingServiceId
import nexus.client.logic.net.http.ongoing.HttpOngoing
import nexus.client.logic.net.http.ongoing.HttpOngoingCancel
import nexus.client.logic.net.http.ongoing.HttpOngoingCancelReasons
import nexus.client.logic.net.http.ongoing.HttpOngoingDestination
import nexus.client.logic.net.http.ongoing.HttpOngoingDestinationDropOff
import nexus.client.logic.net.http.ongoing.HttpOngoingServiceId
import nexus.client.logic.net.http.ongoing.HttpOngoingServiceTryAgain
import nexus.client.logic.net.http.ongoing.HttpOngoingShared
import nexus.client.logic.net.http.profile.HttpDeleteAddressFavorite
import nexus.client.logic.net.http.profile.HttpGetAddressesFavorite
import nexus.client.logic.net.http.profile.HttpGetCompanies
import nexus.client.logic.net.http.profile.HttpGetDynamicFields
import nexus.client.logic.net.http.profile.HttpOngoingActive
import nexus.client.logic.net.util.ProcessHTTP.AddressHTTP.PROCESS_ADDRESS_FREQUENTS
import nexus.client.logic.net.util.ProcessHTTP.BookingHTTP.PROCESS_BOOKING_DANGEROUS
import nexus.client.logic.net.util.ProcessHTTP.BookingHTTP.PROCESS_BOOKING_IMMEDIATE
import nexus.client.logic.net.util.ProcessHTTP.BookingHTTP.PROCESS_BOOKING_RESERVE
import nexus.client.logic.net.util.ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT
import nexus.client.logic.net.util.ProcessHTTP.GeoHTTP.PROCESS_ASYNC_GEO_PLACES
import nexus.client.logic.net.util.ProcessHTTP.GeoHTTP.PROCESS_GEO_AUTOCOMPLETE
import nexus.client.logic.net.util.ProcessHTTP.GeoHTTP.PROCESS_GEO_REFERENCE_ID
import nexus.client.logic.net.util.ProcessHTTP.MonitoringHTTP.PROCESS_ASYNC_MONITORING
import nexus.client.logic.net.util.ProcessHTTP.OfferHTTP.PROCESS_ASYNC_OFFER
import nexus.client.logic.net.util.ProcessHTTP.OfferHTTP.PROCESS_OFFER
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_CANCEL
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_CANCEL_REASONS
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_DESTINATION
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_DESTINATION_DROP_OFF
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_ID
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_TRY_AGAIN
import nexus.client.logic.net.util.ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SHARED
import nexus.client.logic.net.util.ProcessHTTP.ProfileHTTP.PROCESS_DELETE_ADDRESS_FAVORITE
import nexus.client.logic.net.util.ProcessHTTP.ProfileHTTP.PROCESS_GET_ADDRESSES_FAVORITE
import nexus.client.logic.net.util.ProcessHTTP.ProfileHTTP.PROCESS_GET_COMPANIES
import nexus.client.logic.net.util.ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS
import nexus.client.logic.net.util.ProcessHTTP.ProfileHTTP.PROCESS_POST_ONGOING_ACTIVE
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.gps.util.NexGpsUtil
import pe.com.selnelia.util.SDPreference
import pe.com.renlerel.bean.BeanEstadoServicio
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanServicioDet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Interactor de la pantalla principal. Envía las solicitudes HTTP cuyas respuestas
 * se reciben en la instancia de [IConnection] y accede a la base de datos interna.
 */
class MainInteractor(
    private val context: Context,
    private val presenter: MainPresenter,
    private val iConnection: IConnection
) : MasterInteractor(iConnection) {


    /**
     * Método para la solicitud de envío de la nueva posición de la dirección de destino.
     *
     * @param location [BeanCoordinate] Dirección a la que se reubica el marcador de destino.
     */
    fun sendOngoingDestination(location: BeanCoordinate) {
        // The request is still sent, with "" for the ids, when no service or client is stored.
        val serviceID = NexusDao.getService()?.id ?: ""
        val clientID = NexusDao.getClient()?.id ?: ""
        val request = BeanOngoingDropOffRequest().apply {
            // The two texts are joined with " | ", so "Street 1" and "District" become "Street 1 |
            // District".
            address = location.mainText + " | " + location.secondaryText
            client_id = clientID
            latitude = location.latitude
            longitude = location.longitude
        }
        // A missing accessUrl is passed as "" to the request.
        HttpOngoingDestination(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_DESTINATION).execute(serviceID, request)
    }

    /**
     * Método para la solicitud de envío del cambio de destino de un punto de
     * desembarque (drop off) del servicio.
     *
     * @param serviceDropOffId Identificador del punto de desembarque.
     * @param location [BeanCoordinate] Dirección a la que se reubica el marcador de destino.
     */
    fun sendOngoingDestinationDropOff(serviceDropOffId: String?, location: BeanCoordinate) {
        val serviceID = NexusDao.getService()?.id ?: ""
        val clientID = NexusDao.getClient()?.id ?: ""
        val request = BeanOngoingDropOffRequest().apply {
            // Same address format as in sendOngoingDestination.
            address = location.mainText + " | " + location.secondaryText
            client_id = clientID
            latitude = location.latitude
            longitude = location.longitude
        }
        // A null serviceDropOffId is sent as "".
        HttpOngoingDestinationDropOff(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_DESTINATION_DROP_OFF)
            .execute(
                serviceID,
                serviceDropOffId ?: "",
                request
            )
    }

    /**
     * Método para la solicitud del servicio en curso. Si no se indica el código de servicio,
     * se usa el del servicio guardado en la base de datos interna.
     */
    fun requestOngoingServiceId(pServiceId: String?) {
        val clientID = NexusDao.getClient()?.id ?: ""
        // Both null and "" count as missing and fall back to the stored service id, or to "" if no
        // service is stored.
        val serviceID = if (pServiceId.isNullOrEmpty()) NexusDao.getService()?.id ?: "" else pServiceId
        HttpOngoingServiceId(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_SERVICE_ID)
            .execute(clientID, serviceID)
    }

    /**
     * Método que se encarga de enviar la solicitud HTTP para volver a asignar el servicio
     * a un taxista.
     *
     * @param serviceId Código de servicio para setearlo en los parámetros de petición.
     */
    fun tryAgainOngoingService(serviceId: String) {
        val clientID = NexusDao.getClient()?.id ?: ""
        HttpOngoingServiceTryAgain(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_SERVICE_TRY_AGAIN)
            .execute(clientID, serviceId)
    }

    /**
     * Método para la solicitud de los datos para compartir el servicio actual.
     */
    fun shareOngoingService() {
        val serviceID = NexusDao.getService()?.id ?: ""
        HttpOngoingShared(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_SHARED).execute(serviceID)
    }

    /**
     * Envía al servidor la solicitud de registro del servicio.
     *
     * @param request Petición request del servicio donde está la información completa.
     * @param token Token de la tarjeta; si se indica, el servicio no requiere autorización de tarjeta.
     */
    fun saveServiceDispatch(request: BeanServicioDet, token: String?) {
        // Errors while building the request or the client, for example from fnOneSignalID or
        // RetrofitCustom, also end in retryRequest(true). The presenter therefore gets exactly one
        // callback on every path.
        try {
            request.imei = UtilOneSignal.fnOneSignalID()
            // Any non-null token, even an empty one, sets idToken and marks the request as not
            // needing card authorization.
            token?.let {
                request.idToken = it
                request.notAuthorizationCard = true
            }
            // "key_UrlName" is read on every call and "/" is appended to form the base URL, so a
            // changed preference applies from the next request onward.
            val retrofitCustom = RetrofitCustom(SDPreference.getString(ApplicationClass.instance, "key_UrlName") + "/")
            val service = retrofitCustom.createService()
            service.saveServiceDispatch(request).enqueue(object : Callback<BeanGeneric> {
                override fun onResponse(call: Call<BeanGeneric>, response: Response<BeanGeneric?>) {
                    // Only an idResultado of 1 or 2 reaches onServiceDetail. Any other value, a
                    // null idResultado or a missing body ends in retryRequest(true).
                    if (response.body()?.idResultado == 1 || response.body()?.idResultado == 2)
                        response.body()?.let {
                            presenter.onServiceDetail(beanGeneric = it, beanServicioDet = request)
                        }
                    else
                        presenter.retryRequest(true)
                }

                override fun onFailure(call: Call<BeanGeneric>, t: Throwable) {
                    presenter.retryRequest(true)
                }
            })
        } catch (e: Exception) {
            presenter.retryRequest(true)
        }
    }

    /**
     * Inicia el proceso de geodecoding para obtener los datos de dirección y región
     * donde se ubicó inicialmente el usuario. Si hay una dirección favorita cercana,
     * se agregan su identificador y alias.
     *
     * @param pLatitude Latitud de la ubicación inicial.
     * @param pLongitude Longitud de la ubicación inicial.
     */
    suspend fun subMapsGeocode(
        pLatitude: Double,
        pLongitude: Double
    ): BeanCoordinate? {
        return try {
            // With a status of 0 the method returns null before the geocoder is called.
            if (UtilNetwork.getConnectionStatus(ApplicationClass.instance) == 0) return null
            val addresses = NexGpsUtil.getAddresses(ApplicationClass.instance, pLatitude, pLongitude)
            addresses?.let {
                if (it.isNotEmpty()) {
                    val address: Address = it[0]
                    val addressName = address.getAddressLine(0) ?: ""
                    val region = address.locality ?: ""
                    val favorite = findFavoriteNear(pLatitude, pLongitude)
                    val coordinate = BeanCoordinate().apply {
                        latitude = pLatitude
                        longitude = pLongitude
                        // Only the text before the first comma is kept, so "Street 1, District,
                        // Country" becomes "Street 1". An empty address line gives an empty string
                        // rather than an error, because split always returns at least one element.
                        mainText = addressName.split(",")[0]
                        secondaryText = region.split(",")[0]
                        if (favorite != null) {
                            favoriteAddressId = favorite.id
                            favoriteAlias = favorite.alias
                        }
                    }
                    return coordinate
                }
            } ?: run { return null }
            return null
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }


    /**
     * Función que guarda la ubicación actual en la base de datos interna con el origen "MAPS".
     *
     * @param pLatitude [Double]
     * @param pLongitude [Double]
     */
    fun saveMapsLocation(pLatitude: Double, pLongitude: Double) {
        // The location is stored with the origin tag "MAPS".
        NexusDao.setLocation(pLatitude, pLongitude, "MAPS")
    }

    /**
     * Guarda el servicio obtenido de la solicitud HTTP de servicio en curso [HttpOngoing],
     * la cual retorna una instancia de la clase [BeanOngoingResponse].
     *
     * @param service [BeanOngoingResponse]
     */
    fun saveOngoingService(service: BeanOngoingResponse) {
        // The push flag is cleared before the new service is stored.
        ClientPreferences.setPushService(false)
        NexusDao.setService(service)
    }

    /**
     * Método para encontrar dirección favorita dentro del radio de tolerancia establecido.
     *
     * @param pLatitude [Double] Latitud del sitio seleccionado [LatLng].
     * @param pLongitude [Double] Longitud del sitio seleccionado [LatLng].
     */
    fun findFavoriteNear(pLatitude: Double, pLongitude: Double): RoomFavorite? {
        var roomFavorite: RoomFavorite? = null
        val selected: Location = Location("").apply {
            latitude = pLatitude
            longitude = pLongitude
        }
        // With no favorites list, or an empty one, nothing matches and the result is null.
        NexusDao.getFavorites()?.forEach { favorite ->
            val company = Location("").apply {
                // A favorite with no stored coordinates is measured as if it were at 0.0, 0.0, so
                // it only matches a selection near that point.
                latitude = favorite.latitude ?: 0.0
                longitude = favorite.longitude ?: 0.0
            }
            // Every favorite within Parameters.getMaxDistanceFavorite() replaces the previous match, so
            // the last match in list order wins, not the nearest one. distanceTo gives meters and
            // the test is strict, so a favorite exactly at the limit is not matched.
            if (selected.distanceTo(company) < Parameters.getMaxDistanceFavorite()) roomFavorite = favorite
        }

        return roomFavorite
    }

    /**
     * @return Instancia del presentador.
     */
    fun getPresenter(): MainPresenter {
        return presenter
    }

    /**
     * Consulta el estado del servicio y entrega la respuesta al presentador.
     *
     * @param request Datos del servicio a consultar.
     * @param init Indica a cuál método del presentador se entrega la respuesta.
     */
    fun presHttpValidarEstado(request: BeanGeneric, init: Boolean) {
        try {
            val retrofitCustom = RetrofitCustom(SDPreference.getString(ApplicationClass.instance, "key_UrlName") + "/")
            val service = retrofitCustom.createService()
            service.consultarEstado(request).enqueue(object : Callback<BeanGeneric> {
                override fun onResponse(call: Call<BeanGeneric>, response: Response<BeanGeneric?>) {
                    response.body()?.let {
                        // The init flag picks which presenter method receives the body. A null
                        // body produces no presenter callback; a network failure or an exception
                        // ends in retryRequest(true).
                        if (init) presenter.onResponse(it)
                        else presenter.onFailure(it)
                    }
                }

                override fun onFailure(call: Call<BeanGeneric>, t: Throwable) {
                    presenter.retryRequest(true)
                }
            })
        } catch (_: Exception) {
            presenter.retryRequest(true)
        }
    }

    /**
     * Elimina el servicio guardado en la base de datos interna.
     */
    fun deleteService() {
        NexusDao.deleteService()
    }

    /**
     * Obtiene el cliente guardado en la base de datos interna.
     */
    fun getClient(): RoomClient? {
        return NexusDao.getClient()
    }

    /**
     * @param pServiceId [String] Código del servicio; si está vacío se usa el servicio guardado.
     */
    fun requestAsyncOngoingServiceId(pServiceId: String?) {
        val clientID = NexusDao.getClient()?.id ?: ""
        // Same fallback as requestOngoingServiceId: a null or empty id uses the stored service, or
        // "" if none is stored.
        val serviceID = if (pServiceId.isNullOrEmpty()) NexusDao.getService()?.id ?: "" else pServiceId
        HttpAsyncOngoingServiceId(ApplicationClass.instance, ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ASYNC_ONGOING_SERVICE_ID)
            .execute(clientID, serviceID)
    }

    fun requestAddressFrequents(pIsOrigin: Boolean) {
        val clientID = NexusDao.getClient()?.id ?: ""
        // pIsOrigin is passed through unchanged with the client id.
        HttpAddressFrequents(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ADDRESS_FREQUENTS).execute(clientID, pIsOrigin)
    }

    fun requestAddressesFavorite() {
        val clientID = NexusDao.getClient()?.id ?: ""
        val companyID = NexusDao.getCompany()?.companyId ?: ""
        HttpGetAddressesFavorite(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_GET_ADDRESSES_FAVORITE).execute(clientID, companyID)
    }

    /**
     * @param pLatitude
     * @param pLongitude
     */
    fun requestGeoPlaces(pLatitude: Double, pLongitude: Double) {
        HttpGetAsyncGeoPlaces(ApplicationClass.instance, ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ASYNC_GEO_PLACES).execute(pLatitude, pLongitude)
    }

    /**
     * Realiza la petición de monitoreo para la ubicación indicada o, si no se indica,
     * para la ubicación guardada en la base de datos interna.
     *
     * @param serviceType [Int] Tipo de servicio.
     * @param paymentType [Int] Tipo de pago.
     * @param pAddress [BeanCoordinate] Estructura con valores de posicionamiento en el mapa.
     */
    fun requestMonitoring(
        serviceType: Int?,
        paymentType: Int?,
        pAddress: BeanCoordinate?
    ) {
        // Each coordinate is resolved in this order: the given address, then the stored location,
        // then 0.0.
        val latitude: Double = pAddress?.latitude ?: NexusDao.getLocation()?.latitude ?: 0.0
        val longitude: Double = pAddress?.longitude ?: NexusDao.getLocation()?.longitude ?: 0.0
        HttpGetAsyncMonitoring(ApplicationClass.instance, ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ASYNC_MONITORING)
            .execute(
                serviceType ?: -1,
                paymentType ?: -1,
                latitude,
                longitude,
            )
    }

    /**
     * Método para la solicitud de obtención de cotización desde la dirección de recojo
     * hasta el destino en el mapa. La petición solicitada contiene la dirección geográfica
     * (coordenada) como marcadores de entrada desde el panel para su recojo, y salida al
     * selección del destino.
     *
     * @param pPaymentId Identificador de método de pago.
     * @param pCardId Identificador de tarjeta de crédito seleccionada.
     * @param pPromotionId Identificador de promoción.
     * @param pCodePromotionId Identificador del código promocional ingresado.
     * @param pDate Fecha y hora de servicio (actual).
     * @param origin La dirección de recojo.
     * @param destinations Las direcciones de destino opcionales.
     */
    fun requestOffer(
        pPaymentId: Int?,
        pCardId: String?,
        pPromotionId: String?,
        pCodePromotionId: String?,
        pDate: String?,
        origin: BeanCoordinate,
        vararg destinations: BeanCoordinate
    ) {
        val request = BeanOfferRequest().apply {
            clientId = NexusDao.getClient()?.id ?: ""
            companyId = NexusDao.getCompany()?.companyId ?: ""
            paymentTypeId = pPaymentId
            paymentTypeCardId = pCardId
            promotionalId = pPromotionId
            promotionalCodeId = pCodePromotionId
            dateTimeService = pDate
            this.origin = origin
            // toMutableList keeps the destinations in the order they were passed.
            this.destinations = destinations.toMutableList()
        }
        HttpAsyncGetOffer(ApplicationClass.instance, ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ASYNC_OFFER).execute(request)
    }

    /**
     * Función para enviar la petición de reserva del servicio con los datos
     * proporcionados.
     *
     * @param referenceId Identificador de referencia del servicio
     * @param isImmediate El flag de servicio para tomarlo inmediatamente
     * @param time La fecha y hora seleccionada
     * @param pCargoInfo Información de carga
     * @param pCourierInfo Información de mensajería
     * @param pDynamicFieldResponses Respuestas de los campos dinámicos
     * @param pFlight Datos del vuelo
     * @param pForOtherUser Datos del pasajero cuando se reserva para otro usuario
     * @param pCostCenterId Centro de costo
     * @param pPlaceId Identificador de la entrada del lugar de recojo
     * @param pReferences Referencias del servicio
     * @param dangerousZone Indica si el recojo es en zona peligrosa
     */
    fun requestBooking(
        referenceId: String?,
        isImmediate: Boolean,
        time: String,
        pCargoInfo: BeanBookingCargoInfo?,
        pCourierInfo: BeanBookingCourierInfo?,
        pDynamicFieldResponses: List<BeanBookingDynamicField?>?,
        pFlight: BeanBookingFlight?,
        pForOtherUser: BeanBookingForOtherUser?,
        pCostCenterId: Int?,
        pPlaceId: Int?,
        pReferences: List<String?>?,
        dangerousZone: Boolean
    ) {
        // The dangerous-zone process applies only to immediate bookings. A reservation always uses
        // PROCESS_BOOKING_RESERVE, although dangerousZone is still sent in the body.
        val typeService =
            if (isImmediate)
                if (dangerousZone) PROCESS_BOOKING_DANGEROUS else PROCESS_BOOKING_IMMEDIATE
            else PROCESS_BOOKING_RESERVE
        val client = NexusDao.getClient()
        val company = NexusDao.getCompany()
        // This writes into the caller's pForOtherUser object, so the cost center is visible there
        // after the call. It is also set separately as the top-level cost_center_id.
        pForOtherUser?.cost_center_id = pCostCenterId
        val request = BeanBookingRequest().apply {
            // When booking for another user, the contact becomes clientId while request_by stays
            // the logged-in client. If neither is present, clientId is null, whereas companyId
            // falls back to "".
            clientId = pForOtherUser?.contactId ?: client?.id
            companyId = company?.companyId ?: ""
            dateTime = time
            this.referenceId = referenceId
            immediate = isImmediate
            cargoInfo = pCargoInfo
            courierInfo = pCourierInfo
            dynamicFields = pDynamicFieldResponses?.filterNotNull()
            flight = pFlight
            forOtherUser = pForOtherUser
            cost_center_id = pCostCenterId
            request_by = client?.id
            placePickUpEntranceId = pPlaceId
            references = pReferences?.filterNotNull()
            this.dangerousZone = dangerousZone
        }
        HttpBooking(ClientPreferences.accessUrl ?: "", iConnection, typeService).execute(request)
    }

    /**
     * Envía la cancelación del servicio; con o sin respuesta se notifica al presentador.
     *
     * @param serviceId Código del servicio a cancelar.
     * @param onlyTransmit Valor que se entrega al presentador.
     */
    fun cancelService(serviceId: Int, onlyTransmit: Boolean) {
        try {
            val servicio = BeanEstadoServicio()
            servicio.setIdServicio(serviceId)
            // The cancel uses fixed values: state 10, reason id 0 and empty reason text. The
            // driver is notified and the client is not.
            servicio.setEstado(10)
            servicio.setMotivoCancelacion("")
            servicio.setIdMotivoCancelacion(0)
            servicio.setNotificarConductor(true)
            servicio.setNotificarCliente(false)
            val retrofitCustom = RetrofitCustom(SDPreference.getString(ApplicationClass.instance, "key_UrlName") + "/")
            val service = retrofitCustom.createService()
            service.cancelServiceDispatch(servicio).enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit?>, response: Response<Unit?>) {
                    // retryRequest(onlyTransmit) runs after any reply, including error statuses,
                    // and also on failure or exception. Every path makes the same call.
                    presenter.retryRequest(onlyTransmit)
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    presenter.retryRequest(onlyTransmit)
                }
            })
        } catch (e: Exception) {
            presenter.retryRequest(onlyTransmit)
        }
    }

    /**
     * Método para la eliminación de dirección favorita.
     *
     * @param idFavoriteAddress
     */
    fun deleteAddressFavorite(idFavoriteAddress: Int?) {
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        // A null favorite id is sent as -1.
        HttpDeleteAddressFavorite(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_DELETE_ADDRESS_FAVORITE).execute(clientId, companyId, idFavoriteAddress ?: -1)
    }

    /**
     * Búsqueda de direcciones por autocompletado. Si hay una ubicación guardada, se usa
     * en lugar de la indicada.
     *
     * @param query [String] Frase que busca el cliente.
     * @param pLatitude
     * @param pLongitude
     */
    fun requestGeoAutocomplete(query: String, pLatitude: Double, pLongitude: Double) {
        // A stored location takes priority over the given coordinates, and each coordinate falls
        // back on its own.
        val latitude = NexusDao.getLocation()?.latitude ?: pLatitude
        val longitude = NexusDao.getLocation()?.longitude ?: pLongitude
        // The lookup result arrives through iConnection, as for the other requests.
        HttpGeoAutocomplete(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_GEO_AUTOCOMPLETE).execute(query, latitude, longitude)
    }

    /**
     * Método para la solicitud de obtener los detalles de una localidad por geolocalización o
     * también conocida como geodecoding.
     *
     * @param bean Lugar seleccionado en el autocompletado de direcciones (HttpGeoAutocomplete).
     */
    fun requestGeoReference(bean: BeanGeoResponse) {
        val provider = bean.provider ?: ""
        val referenceId = bean.referenceId ?: ""
        HttpGeoReferenceId(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_GEO_REFERENCE_ID)
            .execute(provider, referenceId)
    }

    /**
     * Solicita las compañías del contacto indicado o, si no hay, del cliente.
     *
     * @param pForOtherUser
     */
    fun requestCompanies(pForOtherUser: BeanBookingForOtherUser?) {
        val clientID = pForOtherUser?.contactId
            ?: NexusDao.getClient().let { client -> if (client != null) client.id else "" }
        HttpGetCompanies(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_GET_COMPANIES).execute(clientID)
    }

    fun requestDynamicFields() {
        val clientID = NexusDao.getClient()?.id ?: ""
        val companyID = NexusDao.getCompany()?.companyId ?: ""
        HttpGetDynamicFields(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_GET_DYNAMIC_FIELDS)
            .execute(clientID, companyID)
    }

    fun logoutClient() {
        val clientID = NexusDao.getClient()?.id ?: ""
        val deviceID = NexusDao.getDevice()?.deviceId ?: ""
        HttpLogoutClient(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_LOGOUT_CLIENT).execute(clientID, deviceID)
    }

    /**
     * Método para la solicitud de obtención de cotización desde la dirección de recojo
     * hasta el destino en el mapa. La petición solicitada contiene la dirección geográfica
     * (coordenada) como marcadores de entrada desde el panel para su recojo, y salida al
     * selección del destino.
     *
     * @param pPaymentId Identificador de método de pago.
     * @param pCardId Identificador de tarjeta de crédito seleccionada.
     * @param pPromotionId Identificador de promoción.
     * @param pCodePromotionId Identificador del código promocional ingresado.
     * @param pDate Fecha y hora de servicio (actual).
     * @param origin La dirección de recojo.
     * @param destinations Las direcciones de destino opcionales.
     */
    fun requestOfferWithExtra(
        pPaymentId: Int?,
        pCardId: String?,
        pPromotionId: String?,
        pCodePromotionId: String?,
        pDate: String?,
        origin: BeanCoordinate,
        vararg destinations: BeanCoordinate
    ) {
        val request = BeanOfferRequest().apply {
            clientId = NexusDao.getClient()?.id ?: ""
            companyId = NexusDao.getCompany()?.companyId ?: ""
            paymentTypeId = pPaymentId
            paymentTypeCardId = pCardId
            promotionalId = pPromotionId
            promotionalCodeId = pCodePromotionId
            dateTimeService = pDate
            this.origin = origin
            this.destinations = destinations.toMutableList()
        }
        // Builds the same request as requestOffer but sends it through HttpOffer with
        // PROCESS_OFFER. The origin and destinations are also handed over through extra, with
        // *destinations spreading the vararg again.
        HttpOffer(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_OFFER).extra(origin, *destinations).execute(request)
    }

    fun requestOngoing(isInitial: Boolean) {
        val clientID = NexusDao.getClient()?.id ?: ""
        // isInitial is passed to HttpOngoing together with the request.
        HttpOngoing(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING, isInitial).execute(clientID)
    }

    /**
     * @param pOrigin
     * @param pDestination
     */
    fun requestOngoingActive(
        pOrigin: BeanCoordinate?,
        pDestination: List<BeanCoordinate>?
    ) {
        val clientID = NexusDao.getClient()?.id ?: ""
        val companyID = NexusDao.getCompany()?.companyId ?: ""
        val request = BeanProfileOngoingActiveRequest().apply {
            origin = pOrigin
            // toList copies the list, so later changes to the caller's list do not reach the
            // request. A null list stays null.
            destinations = pDestination?.toList()
        }
        HttpOngoingActive(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_POST_ONGOING_ACTIVE)
            .execute(clientID, companyID, request)
    }

    fun cancelOngoing(serviceId: String, cancelId: Int?, comment: String?) {
        val reason = BeanOngoingCancelReason().apply {
            id = cancelId
            observation = comment
        }
        // The reason id and comment may be null and go into the request as given.
        val request = BeanOngoingCancelRequest().apply { this.reason = reason }
        HttpOngoingCancel(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_CANCEL).execute(serviceId, request)
    }

    fun requestCancelReasons(serviceId: String) {
        HttpOngoingCancelReasons(ClientPreferences.accessUrl ?: "", iConnection, PROCESS_ONGOING_CANCEL_REASONS).execute(serviceId)
    }
}
