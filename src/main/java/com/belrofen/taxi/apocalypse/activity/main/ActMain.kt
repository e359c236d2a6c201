package com.belrofen.taxi.apocalypse.activity.main

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainAddressValidateView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainAddressView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainDriverSearchView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainOfferInfoView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainRecentView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainServiceView
import com.belrofen.taxi.apocalypse.activity.main.interfaces.MainView
import com.belrofen.taxi.apocalypse.activity.main.presenter.MainPresenterImpl
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainAddressValidate
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainRecent
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import com.belrofen.taxi.apocalypse.map.components.PolylineManager
import com.belrofen.taxi.databinding.ActivityMainBinding
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.model.bean.booking.BeanBookingCargoInfo
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingFlight
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.NXToast
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanServicioDet
import java.util.Date

/**
 * Pantalla principal del mapa (cliente 355 con apocalypse). Une el mapa, las vistas ViewMain* y el
 * presentador; la actividad es la vista de cada una y la conexion del presentador.
 */
class ActMain : NXActivity(), MainView, MainAddressView, MainDriverSearchView, MainOfferInfoView,
    MainServiceView {

    private lateinit var binding: ActivityMainBinding
    val presenter: MainPresenterImpl by lazy { MainPresenterImpl(this, this, this) }
    val recentView: ViewMainRecent get() = binding.viewContent.viewMainRecent
    val addressValidateView: ViewMainAddressValidate get() = binding.viewContent.viewMainAddressValidate
    var polylineManager: PolylineManager? = null

    private var googleMap: GoogleMap? = null
    private var lastLocation: Location? = null
    private var enabledFlag = true
    private val locationCallback = LocationUpdateCallback(this)

    // MainRecentView y MainAddressValidateView declaran selectPlace con distinta nulabilidad, por
    // eso cada una tiene su propio objeto.
    private val recentListener = object : MainRecentView {
        override fun dismiss() = recentView.hide()
        override fun selectRecentLocation(position: Int, location: BeanCoordinate, row: Int) =
            moveTo(location)
        override fun selectPlace(place: BeanGeoPlacesResponse, entrance: BeanGeoPlaceEntrance?) {
            entrance?.let { moveMapTo(it.latitude ?: return, it.longitude ?: return) }
        }
        override fun showLocationOnMap(lat: Double, lng: Double) = moveMapTo(lat, lng)
    }

    private val validateListener = object : MainAddressValidateView {
        override fun validateLocation(location: BeanCoordinate) = presenter.updateLocation(location)
        override fun selectPlace(place: BeanGeoPlacesResponse?, entrance: BeanGeoPlaceEntrance?) {
            entrance?.let { moveMapTo(it.latitude ?: return, it.longitude ?: return) }
        }
        override fun showLocation(location: BeanCoordinate?) {
            if (location != null) moveTo(location) else dismiss()
        }
        override fun setPaused(pause: Boolean) = binding.viewContent.mapOverlay.pauseCallbacks(pause)
        override fun dismiss() = addressValidateView.hide()
    }

    override fun fnSetControls() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val content = binding.viewContent
        content.viewMainAddress.attachViews(this, this)
        content.viewMainAddressValidate.setViews(this, validateListener)
        content.viewMainDriverSearch.setViews(this, this)
        content.viewMainOfferInfo.setupViews(this, this)
        content.viewMainRecent.setViews(this, recentListener)
        content.viewMainService.setCallbacks(this, this)
        content.btnMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        content.btnCurrentPosition.setOnClickListener { centerCurrentLocation() }

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.amc_mapOverlay, mapFragment).commitNow()
        mapFragment.getMapAsync { map -> onMapReady(mapFragment, map) }

        presenter.loadClient()
        presenter.loadCurrentService()
        startLocationUpdates()
    }

    private fun onMapReady(fragment: SupportMapFragment, map: GoogleMap) {
        googleMap = map
        polylineManager = PolylineManager(this, map)
        binding.viewContent.mapOverlay.bindTo(
            this, fragment, map, polylineManager,
            onMove = {},
            onMoveEnd = { latLng -> lifecycleScope.launch { updateMapCenter(this@ActMain, latLng) } },
            onReason = {},
            onMarkerClick = {},
            onSelectedWheel = {},
            onLoadPlaces = { recentView.showPlaces(it, getPlaces()) },
            onPlaceConsult = {},
            onMapLoaded = { runOnUiThread(CenterCurrentLocationRunnable(this)) }
        )
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L).build()
        runCatching {
            LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        }
    }

    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    fun setLastLocation(location: Location) {
        lastLocation = location
    }

    fun getEnabledFlag(): Boolean = enabledFlag

    fun setEnabledFlag(enabled: Boolean) {
        enabledFlag = enabled
    }

    /** Respuesta del dialogo de GPS: con GPS activo se vuelve a pedir la ubicacion. */
    fun handleGpsDialogResult(enabled: Boolean) {
        if (enabled) startLocationUpdates()
    }

    fun updateOngoingMarkers(location: RoomServiceLocation, service: RoomService) {
        binding.viewContent.mapOverlay.createOrUpdateOngoingMarkers(location, service.serviceType)
    }

    fun updateRouteMarkers(location: RoomServiceLocation, service: RoomService) {
        val latLng = LatLng(location.latitude ?: return, location.longitude ?: return)
        polylineManager?.updatePolylineAfterProgress(latLng, 50.0)
        binding.viewContent.mapOverlay.createOrUpdateOngoingMarkers(location, service.serviceType)
    }

    fun updateDriverLocation(location: RoomServiceLocation, service: RoomService) {
        binding.viewContent.mapOverlay.createOrUpdateOngoingMarkers(location, service.serviceType)
    }

    override fun centerCurrentLocation() {
        lastLocation?.let { moveMapTo(it.latitude, it.longitude) }
    }

    // ---- MainView ----
    override fun showCancelDialog() = Unit
    override fun showEmptyOffer() = binding.viewContent.viewMainOfferInfo.hide()
    override fun resetView() {
        clearMap()
        recentView.show()
    }
    override fun showPaymentPicker() = Unit
    override fun showService(service: RoomService?) {
        if (service == null) return
        binding.viewContent.mapOverlay.createOrUpdateOngoingMarkers(
            service.pickup, service.destinations, service.spliceService
        )
        binding.viewContent.viewMainService.show()
    }
    override fun drawRoute(path: String?, zoom: Boolean) {
        binding.viewContent.mapOverlay.drawPolyline(path)
        if (zoom) binding.viewContent.mapOverlay.animateZoom(path)
    }
    @SuppressLint("MissingPermission")
    override fun enableMyLocation() {
        runCatching { googleMap?.isMyLocationEnabled = true }
    }
    override fun showServiceSelector() = Unit
    override fun getPlaces(): BeanGeoPlacesResponse? = binding.viewContent.mapOverlay.getGeoPlaces()
    override fun showOfflineMessage() {
        binding.viewContent.viewInternet.visibility = View.VISIBLE
    }
    override fun isMapReady(): Boolean = googleMap != null
    override fun showRetry(tryAgain: Boolean) = presenter.retryRequest(tryAgain)
    override fun currentLocation(animate: Boolean) = centerCurrentLocation()
    override fun clearRoute() = binding.viewContent.mapOverlay.drawPolyline(null)
    override fun hideDialog() = setLoadingVisible(false)
    override fun clearMap() = binding.viewContent.mapOverlay.clear()
    override fun showServiceDetail(beanGeneric: BeanGeneric?, beanServicioDet: BeanServicioDet?) = Unit
    override fun showNoDrivers() = binding.viewContent.mapOverlay.clearAllDriverMarkers()
    override fun bottomHeight(height: Int, anim: Boolean) = setBottomHeight(height)
    override fun zoomToFit() = binding.viewContent.mapOverlay.moveCameraFromOrigin()
    override fun showDriverLocation(id: String?, location: BeanCoordinate?) = Unit
    override fun showResponseError(response: BeanGeneric?) = showError()
    override fun setLoadingVisible(show: Boolean) {
        binding.viewContent.viewLoad.visibility = if (show) View.VISIBLE else View.GONE
    }
    override fun hideServicePanel() = binding.viewContent.viewMainService.hide()
    override fun requestOffer(
        paymentId: Int?, paymentCardId: String?, promoId: String?, promoCodeId: String?,
        date: String?, origin: BeanCoordinate?, vararg destinations: BeanCoordinate?
    ) {
        if (origin == null) return
        presenter.requestOffer(paymentId, paymentCardId, promoId, promoCodeId, date, origin, *destinations)
    }
    override fun showGenericResponse(response: BeanGeneric?) = showError()
    override fun showClient(client: RoomClient?) {
        binding.viewMenu.tvClientName.text = client?.firstName.orEmpty()
    }
    override fun hideKeyboard() = keyboardHide()
    override fun showTripInfo() = binding.viewContent.viewMainOfferInfo.show()
    override fun showLoading() = setLoadingVisible(true)
    override fun setupKeyboard(show: Boolean, view: View?) {
        if (show && view != null) keyboardShow(view) else keyboardHide()
    }
    override fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) NXToast.showToast(this, message)
    }
    override fun hideRoute() = clearRoute()
    private fun moveTo(location: BeanCoordinate) {
        moveMapTo(location.latitude ?: return, location.longitude ?: return)
    }
    override fun moveMapTo(lat: Double, lng: Double) =
        binding.viewContent.mapOverlay.centerCamera(LatLng(lat, lng))
    override fun showMapLoading() = setLoadingVisible(true)
    override fun hideBottomSheet() = binding.viewContent.mapOverlay.resetPadding()
    override fun showEmptyState() = recentView.show()
    override fun showRoute(date: String?, start: BeanCoordinate?, vararg stops: BeanCoordinate) {
        addressValidateView.hide()
        binding.viewContent.mapOverlay.createOrUpdateOfferAddressMarker(start, arrayOf(*stops), true)
        presenter.loadRoute(start, stops.toList())
        binding.viewContent.viewMainOfferInfo.show()
    }
    override fun setBottomPadding(height: Int) {
        googleMap?.setPadding(0, 0, 0, height)
    }
    override fun setBottomHeight(height: Int) = setBottomPadding(height)
    override fun showServicePanel() = binding.viewContent.viewMainService.show()
    override fun showMode(mode: Int) = Unit
    override fun showBottomSheet(height: Int) = setBottomPadding(height)
    override fun restoreView() = recentView.show()

    // ---- MainAddressView ----
    override fun showGeoResult(bean: BeanGeoResponse) = presenter.loadGeoResponse(bean)
    override fun showPickupLocation(location: BeanCoordinate) = moveTo(location)
    override fun setOriginMode(origin: Boolean) = presenter.selectOrigin(origin)
    override fun removeFavorite(favoriteId: Int?) = presenter.removeFavorite(favoriteId)
    override fun openAddressFlow(
        navigation: NavigationFlow.ToAddress, flow: NavigationFlow.ToValidate?, location: BeanCoordinate?,
        addresses: List<BeanCoordinate>, destination: RoomServiceDestination?, flight: BeanFlight?,
        airport: BeanCoordinate?, favorite: Boolean, position: Int
    ) {
        binding.viewContent.viewMainAddress.hide()
        if (flow != null) addressValidateView.setupNavigation(navigation, flow, location, addresses.toMutableList())
        addressValidateView.setFavorite(favorite)
        addressValidateView.setDestinations(destination)
        addressValidateView.setFlight(flight, airport)
        addressValidateView.show()
    }
    override fun showSearchResults(search: String) =
        presenter.searchAddress(search, lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
    override fun showError() = showMessage(getString(R.string.str_address_direction_error))
    override fun hideProgress() = setLoadingVisible(false)
    override fun showAddressList() = binding.viewContent.viewMainAddress.show()

    // ---- MainDriverSearchView ----
    override fun searchDriver(serviceId: String?) = presenter.loadServiceStatus(serviceId)

    // ---- MainOfferInfoView ----
    override fun showOffer(offer: BeanOfferResponse?, extras: ArrayList<BeanGeoPlacesResponse>?) {
        if (offer != null) binding.viewContent.viewMainOfferInfo.setupOffer(offer, extras?.let { ArrayList<Any>(it) })
    }
    override fun hideOfferInfo() = binding.viewContent.viewMainOfferInfo.hide()
    override fun showBookingReference(reference: String?) {
        if (reference != null) binding.viewContent.viewMainOfferInfo.setupReferences(reference)
    }
    override fun showDynamicFields(dynamics: List<BeanBookingDynamicField?>?) = Unit
    override fun showRouteInfo(origin: BeanCoordinate?, destination: BeanCoordinate?, courier: BeanBookingCourierInfo?) =
        presenter.loadRoute(origin, listOf(destination))
    override fun setCourierVisible(show: Boolean) = Unit
    override fun showLocationRow(row: Int, locations: List<BeanCoordinate>?, flight: Boolean) = Unit
    override fun submitBooking(
        referenceId: String?, immediate: Boolean, date: String?, cargoInfo: BeanBookingCargoInfo?,
        courierInfo: BeanBookingCourierInfo?, dynamicFields: List<BeanBookingDynamicField?>?,
        flight: BeanBookingFlight?, forOtherUser: BeanBookingForOtherUser?, costCenter: Int?,
        placeId: Int?, references: List<String?>?, dangerousZone: Boolean
    ) = presenter.submitBooking(
        referenceId, immediate, date.orEmpty(), cargoInfo, courierInfo, dynamicFields, flight, forOtherUser,
        costCenter, placeId, references, dangerousZone
    )
    override fun showOtherUser(otherUser: BeanBookingForOtherUser?) {
        if (otherUser != null) binding.viewContent.viewMainOfferInfo.setForOtherUser(otherUser)
    }
    override fun setSchedule(immediate: Boolean, date: Date?) {
        if (!immediate && date != null) binding.viewContent.viewMainOfferInfo.setReserve(date)
    }
    override fun showCostCenter(forOtherUser: BeanBookingForOtherUser?, costCenter: Int?) =
        binding.viewContent.viewMainOfferInfo.setCostCenter(costCenter, null)
    override fun cancelBooking(referenceId: String?) = presenter.cancelBooking(referenceId)
    override fun showRoute(origin: BeanCoordinate?, destination: BeanCoordinate?) =
        presenter.loadRoute(origin, listOf(destination))
    override fun clearOffer() = binding.viewContent.viewMainOfferInfo.hide()
    override fun showNoOffer() = showEmptyOffer()

    // ---- MainServiceView ----
    override fun onServiceCancelled() = resetView()
    override fun showServiceError() = showError()
    override fun refreshServices() = presenter.loadOngoingService()
    override fun showServiceDestination(destination: RoomServiceDestination?) =
        binding.viewContent.viewMainAddress.setServiceDestination(destination)
    override fun showServiceEmpty() = hideServicePanel()
    override fun showServiceLoading() = setLoadingVisible(true)

    /** Respuestas de las consultas de direcciones: van a la vista de direcciones. */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val address = binding.viewContent.viewMainAddress
        val ok = nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK
        val response = nxConnectionObject.objectResponse
        when (nxConnectionObject.processID) {
            ProcessHTTP.GeoHTTP.PROCESS_GEO_AUTOCOMPLETE -> if (ok) address.showGeoList(response) else showError()
            ProcessHTTP.GeoHTTP.PROCESS_GEO_REFERENCE_ID -> if (ok) address.onGeoReferenceResult(response) else showError()
            ProcessHTTP.ProfileHTTP.PROCESS_GET_ADDRESSES_FAVORITE -> if (ok) address.showFavorites(response)
            ProcessHTTP.AddressHTTP.PROCESS_ADDRESS_FREQUENTS -> if (ok) address.showFrequents(response)
        }
    }

    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
