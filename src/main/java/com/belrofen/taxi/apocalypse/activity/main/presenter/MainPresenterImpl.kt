/*
 * Presenter for MainView that turns view requests into calls on a lazily built MainInteractor and
 * sends results back to the view. Most public methods only forward their arguments and return
 * nothing. The four MainPresenter overrides are the way responses reach the view. loadClient and
 * loadCurrentService are different: they read data synchronously and hand it to the view
 * themselves. fetchAddress suspends for its result, and checkResponse returns the interactor's
 * Boolean.
 */
package com.belrofen.taxi.apocalypse.activity.main.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.base.MasterPresenter
import com.belrofen.taxi.apocalypse.activity.main.interactor.MainInteractor
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainPresenter
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import nexus.client.logic.model.bean.booking.BeanBookingCargoInfo
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingFlight
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.service.RoomService
import pe.com.dorravio.connection.IConnection
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanServicioDet

/**
 * The presenter passes itself to the interactor as its MainPresenter, and the overrides below send
 * everything only to view.
 */
class MainPresenterImpl(
    context: Context,
    private val view: MainView,
    iConnection: IConnection
) : MasterPresenter, MainPresenter {

    /**
     * The interactor is built on first access, so the lambda keeps context and iConnection until
     * then. The first method below that touches interactor creates it, and later calls reuse the
     * same instance.
     */
    private val interactor: MainInteractor by lazy {
        MainInteractor(context, this, iConnection)
    }

    fun requestOffer(
        paymentId: Int?,
        paymentCardId: String?,
        promoId: String?,
        promoCodeId: String?,
        date: String?,
        origin: BeanCoordinate,
        vararg destinations: BeanCoordinate?
    ) {
        // filterNotNull drops null stops before spreading, so (A, null, B) reaches
        // requestOfferWithExtra as (A, B). origin must be non-null here, although
        // MainView.requestOffer allows null.
        interactor.requestOfferWithExtra(paymentId, paymentCardId, promoId, promoCodeId, date, origin, *destinations.filterNotNull().toTypedArray())
    }

    fun setLoading(progress: Boolean) {
        // Delegates to requestOngoing with the progress flag unchanged.
        interactor.requestOngoing(progress)
    }

    fun loadRoute(origin: BeanCoordinate?, destinations: List<BeanCoordinate?>?) {
        // A null list is passed on as null. A list has its null entries removed first, so [A,
        // null] becomes [A].
        interactor.requestOngoingActive(origin, destinations?.filterNotNull())
    }

    fun submitObservation(serviceId: String, id: Int?, observation: String?) {
        // The optional id and observation are forwarded to cancelOngoing even when null.
        interactor.cancelOngoing(serviceId, id, observation)
    }

    fun cancelService(serviceId: String) {
        // Calls requestCancelReasons with the service id and does nothing else.
        interactor.requestCancelReasons(serviceId)
    }

    fun updateLocation(location: BeanCoordinate) {
        interactor.sendOngoingDestination(location)
    }

    fun updateFavoritePlace(id: String?, location: BeanCoordinate) {
        interactor.sendOngoingDestinationDropOff(id, location)
    }

    fun loadServiceStatus(pServiceId: String?) {
        // pServiceId may be null and is forwarded as is.
        interactor.requestOngoingServiceId(pServiceId)
    }

    fun trackService(serviceId: String) {
        interactor.tryAgainOngoingService(serviceId)
    }

    fun stopTracking() {
        interactor.shareOngoingService()
    }

    fun sendServiceRequest(request: BeanServicioDet, token: String?) {
        interactor.saveServiceDispatch(request, token)
    }

    fun loadServiceDetail(request: BeanGeneric, init: Boolean) {
        interactor.presHttpValidarEstado(request, init)
    }

    /**
     * Suspends until the interactor returns. A null result means no address was found.
     */
    suspend fun fetchAddress(latitude: Double, longitude: Double): BeanCoordinate? {
        return interactor.subMapsGeocode(latitude, longitude)
    }

    fun loadNearbyDrivers(latitude: Double, longitude: Double) {
        interactor.saveMapsLocation(latitude, longitude)
    }

    fun trackOngoingService(service: BeanOngoingResponse) {
        interactor.saveOngoingService(service)
    }

    /**
     * onResponse, onServiceDetail, retryRequest and onFailure pass their arguments unchanged to
     * showGenericResponse, showServiceDetail, showRetry and showResponseError respectively.
     */
    override fun onResponse(response: BeanGeneric) {
        view.showGenericResponse(response)
    }

    override fun onServiceDetail(beanGeneric: BeanGeneric, beanServicioDet: BeanServicioDet) {
        view.showServiceDetail(beanGeneric,beanServicioDet)
    }

    override fun retryRequest(tryAgain: Boolean) {
        view.showRetry(tryAgain)
    }

    override fun onFailure(response: BeanGeneric) {
        view.showResponseError(response)
    }

    fun refreshData() {
        // Calls deleteService. No view update follows in this method.
        interactor.deleteService()
    }

    fun loadClient() {
        // Reads the client synchronously on the calling thread. A null client is still passed to
        // showClient.
        val response: RoomClient? = interactor.getClient()
        view.showClient(response)
    }

    fun loadCurrentService() {
        // Reads NexusDao directly instead of going through the interactor, on the calling thread.
        // A null result is passed to showService as is.
        val service: RoomService? = NexusDao.getService()
        view.showService(service)
    }

    fun selectOrigin(isOrigin: Boolean) {
        // Forwards the origin/destination flag to requestAddressFrequents.
        interactor.requestAddressFrequents(isOrigin)
    }

    fun resetSelection() {
        interactor.requestAddressesFavorite()
    }

    fun loadAddressAt(latitude: Double, longitude: Double) {
        interactor.requestGeoPlaces(latitude, longitude)
    }

    fun estimatePrice(serviceType: Int?, paymentType: Int?, origin: BeanCoordinate?) {
        // Any of the three arguments may be null and is forwarded to requestMonitoring.
        interactor.requestMonitoring(serviceType, paymentType, origin)
    }
    fun scheduleOffer(
        paymentId: Int?,
        paymentCardId: String?,
        promoId: String?,
        promoCodeId: String?,
        date: String?,
        origin: BeanCoordinate,
        vararg destinations: BeanCoordinate?
    ) {
        // Drops null stops the same way requestOffer does, but calls interactor.requestOffer
        // instead of requestOfferWithExtra.
        interactor.requestOffer(paymentId,paymentCardId,promoId,promoCodeId,date,origin,*destinations.filterNotNull().toTypedArray())
    }

    fun cancelBooking(pServiceId: String?) {
        interactor.requestAsyncOngoingServiceId(pServiceId)
    }

    fun submitBooking(
        referenceId: String?,
        immediate: Boolean,
        date: String,
        cargoInfo: BeanBookingCargoInfo?,
        courierInfo: BeanBookingCourierInfo?,
        dynamicFields: List<BeanBookingDynamicField?>?,
        flight: BeanBookingFlight?,
        forOtherUser: BeanBookingForOtherUser?,
        costCenter: Int?,
        placeId: Int?,
        references: List<String?>?,
        dangerousZone: Boolean
    ) {
        // date is non-null here, although MainOfferInfoView.submitBooking allows null, so callers
        // must resolve it first. All twelve values go to requestBooking in the same order.
        interactor.requestBooking(referenceId, immediate, date, cargoInfo, courierInfo,
            dynamicFields, flight, forOtherUser, costCenter, placeId, references, dangerousZone)
    }

    fun retryService(serviceId: Int, tryAgain: Boolean) {
        // Forwards the numeric id and the retry flag to interactor.cancelService.
        interactor.cancelService(serviceId, tryAgain)
    }

    fun removeFavorite(favoriteId: Int?) {
        // A null favoriteId is forwarded as is, matching MainAddressView.removeFavorite.
        interactor.deleteAddressFavorite(favoriteId)
    }

    fun setPageLoading(progress: Boolean) {
        // Delegates to downloadMaster with the progress flag.
        interactor.downloadMaster(progress)
    }

    fun checkResponse(responseObject: Any?): Boolean {
        // Returns the interactor's Boolean unchanged. responseObject may be of any type or null.
        return interactor.handleMasterResponse(responseObject)
    }

    /**
     * The result arrives through the connection (PROCESS_GEO_AUTOCOMPLETE), not as a return value.
     */
    fun searchAddress(query: String, latitude: Double, longitude: Double) {
        interactor.requestGeoAutocomplete(query,latitude,longitude)
    }

    fun loadGeoResponse(bean: BeanGeoResponse) {
        // Passes the chosen geo result to requestGeoReference.
        interactor.requestGeoReference(bean)
    }

    fun selectOtherUser(forOtherUser: BeanBookingForOtherUser?) {
        // A null forOtherUser is forwarded to requestCompanies as is.
        interactor.requestCompanies(forOtherUser)
    }

    fun loadOngoingService() {
        // Calls requestDynamicFields with no arguments.
        interactor.requestDynamicFields()
    }

    fun loadRecentPlaces() {
        // Calls interactor.logoutClient with no arguments.
        interactor.logoutClient()
    }
}
