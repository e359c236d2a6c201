package com.belrofen.taxi.apocalypse.activity.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogLogout
import com.belrofen.taxi.apocalypse.activity.chat.view.ActChat
import com.belrofen.taxi.apocalypse.activity.history.history.view.ActHistory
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
import com.belrofen.taxi.apocalypse.activity.main.view.viewmodel.MainViewModel
import com.belrofen.taxi.apocalypse.service.ongoing.service.OngoingService
import androidx.lifecycle.ViewModelLazy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pe.com.dorravio.bus.NXEventBus
import com.belrofen.taxi.apocalypse.activity.cargo.view.ActCargo
import com.belrofen.taxi.apocalypse.activity.costcenter.view.ActCostCenter
import com.belrofen.taxi.apocalypse.activity.courier.detail.view.ActCourier
import com.belrofen.taxi.apocalypse.activity.dynamic.view.ActDynamic
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogCall
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogCancel
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogCancelMotive
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogDestination
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogHelp
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogReference
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogReserve
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogTryAgain
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DialogSchedule
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.DatePickerFragment
import com.belrofen.taxi.apocalypse.activity.main.view.dialog.TimePickerFragment
import com.belrofen.taxi.apocalypse.activity.passenger.view.ActPassenger
import com.belrofen.taxi.apocalypse.activity.rate.view.ActRate
import com.belrofen.taxi.apocalypse.activity.main.view.flow.NavigationFlow
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.ActPayment
import com.belrofen.taxi.apocalypse.activity.profile.info.view.ActProfile
import com.belrofen.taxi.apocalypse.activity.promo.view.ActPromo
import com.belrofen.taxi.apocalypse.util.UtilNetwork
import com.belrofen.taxi.apocalypse.util.logout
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
import nexus.client.logic.model.bean.monitoring.BeanMonitoringResponse
import nexus.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.geo.BeanGeoResponse
import nexus.client.logic.model.bean.booking.ArrayBeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingResponse
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelReasonResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingSharedResponse
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import nexus.client.logic.model.bean.profile.BeanProfileCompanyResponse
import nexus.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import nexus.client.logic.model.bean.promo.BeanPromo
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ServiceState
import pe.com.dorravio.activity.BetterActivityResult
import pe.com.dorravio.bean.BeanMapper
import androidx.activity.result.ActivityResult
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.Parameters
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
    private var mapMoving = false
    private val locationCallback = LocationUpdateCallback(this)
    private val offerInfo get() = binding.viewContent.viewMainOfferInfo
    private val driverSearch get() = binding.viewContent.viewMainDriverSearch
    private val servicePanel get() = binding.viewContent.viewMainService
    private val searchPoll = Runnable { presenter.loadServiceStatus(driverSearch.getService()) }
    // El servicio guardado en Room, que el sondeo de OngoingService y los push del viaje actualizan.
    private val viewModel by ViewModelLazy(MainViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactory(this), CreationExtrasProvider(null, this))
    private var shownStatus: Int? = null
    // El servicio que OngoingService consulta: uno nuevo inicia su sondeo aunque un ACTION_STOP anterior lo haya terminado.
    private var polled: String? = null

    companion object {
        // Las ActMain vivas: la que abre una notificacion (tarea nueva) se crea antes de destruirse la anterior.
        private var alive = 0
    }

    // Cancelar la busqueda de conductor: el servicio se cancela sin motivo.
    private val cancelDialog by lazy {
        DialogCancel(this) { driverSearch.getService()?.let { presenter.submitObservation(it, null, null) } }
    }
    // Cancelar el servicio en curso con el motivo elegido.
    private val cancelMotiveDialog by lazy {
        DialogCancelMotive(this, { reasonId, comment ->
            NexusDao.getService()?.id?.let { presenter.submitObservation(it, reasonId, comment) }
        }, { showMessage(it) })
    }
    // Sin conductor cercano: volver a intentar o cancelar la busqueda.
    private val tryAgainDialog by lazy {
        DialogTryAgain(this, { driverSearch.getService()?.let { presenter.submitObservation(it, null, null) } }) {
            presenter.trackService(it)
            driverSearch.show()
            pollSearch()
        }
    }
    private val destinationDialog by lazy {
        DialogDestination(this) { id, location ->
            if (id != null) presenter.updateFavoritePlace(id, location) else presenter.updateLocation(location)
        }
    }

    // MainRecentView y MainAddressValidateView declaran selectPlace con distinta nulabilidad, por
    // eso cada una tiene su propio objeto.
    private val recentListener = object : MainRecentView {
        override fun dismiss() = recentView.hide()
        // Recojo o destino desde el inicio: la direccion del pin va a la fila position y se edita la fila row.
        override fun selectRecentLocation(position: Int, location: BeanCoordinate, row: Int) {
            val address = binding.viewContent.viewMainAddress
            recentView.hide()
            address.reset()
            address.setNavigation(NavigationFlow.ToAddress.RECENT)
            address.replaceItem(position, location)
            address.show()
            presenter.resetSelection()
            address.setTapRow(row)
        }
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
        // Vuelta a la lista de direcciones: con la ubicacion confirmada en su fila, o sin cambios al cerrar.
        override fun showLocation(location: BeanCoordinate?) {
            val address = binding.viewContent.viewMainAddress
            val row = addressValidateView.selected
            dismiss()
            address.show()
            if (location != null && row >= 0) address.replaceItem(row, location) else address.restoreState(row)
        }
        override fun setPaused(pause: Boolean) = binding.viewContent.mapOverlay.pauseCallbacks(pause)
        override fun dismiss() = addressValidateView.hide()
    }

    override fun fnSetControls() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        alive++
        val content = binding.viewContent
        content.viewMainAddress.attachViews(this, this)
        content.viewMainAddressValidate.setViews(this, validateListener)
        content.viewMainDriverSearch.setViews(this, this)
        content.viewMainOfferInfo.setupViews(this, this)
        content.viewMainRecent.setViews(this, recentListener)
        content.viewMainService.setCallbacks(this, this)
        content.btnMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        content.btnCurrentPosition.setOnClickListener { centerCurrentLocation() }
        setupMenu()

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.amc_mapOverlay, mapFragment).commitNow()
        mapFragment.getMapAsync { map -> onMapReady(mapFragment, map) }

        presenter.loadClient()
        presenter.loadCurrentService()
        // La fila guardada avisa del cambio; el servicio se lee entero (estado, conductor, ubicacion).
        viewModel.getLiveData().observe(this, LiveDataObserver { followService(NexusDao.getService()) })
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // La empresa del cliente y sus campos: con ellos el panel de tarifa muestra sus filas de empresa.
        presenter.selectOtherUser(null)
        presenter.loadOngoingService()
        // Las notificaciones del servicio abren esta pantalla con el servicio a consultar; sin servicio guardado (el
        // inicio lo borra) se piden los servicios en curso del cliente.
        if (intent.getBooleanExtra("NOTIFICATION", false))
            intent.getStringExtra("SERVICE_NOTIFICATION")?.let { presenter.loadServiceStatus(it) }
        else if (NexusDao.getService() == null) presenter.setLoading(false)
        startLocationUpdates()
    }

    /** El menu lateral: cada entrada abre su pantalla o pagina, como el menu de dispatch. */
    private fun setupMenu() {
        val menu = binding.viewMenu
        fun item(view: View, open: () -> Unit) = view.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            open()
        }
        item(menu.btnProfile) { startActivity(Intent(this, ActProfile::class.java)) }
        item(menu.btnMenuHistory) { startActivity(Intent(this, ActHistory::class.java)) }
        item(menu.btnMenuPayment) { startActivity(Intent(this, ActPayment::class.java)) }
        item(menu.btnMenuPromos) { startActivity(Intent(this, ActPromo::class.java)) }
        item(menu.btnMenuHelp) {
            DialogHelp(this, { openUri(Intent.ACTION_DIAL, "tel:" + Parameters.getNumberHelp()) },
                { openUri(Intent.ACTION_SENDTO, "mailto:" + Parameters.getMailHelp()) },
                { openUri(Intent.ACTION_VIEW, Parameters.getUrlClaimsBook()) }).showHelpDialog()
        }
        item(menu.btnMenuTerms) { openUri(Intent.ACTION_VIEW, Parameters.getUrlTermsAndConditions()) }
        item(menu.btnMenuDriver) { openUri(Intent.ACTION_VIEW, Parameters.getMobileAfiliationDriver()) }
        item(menu.btnMenuLogout) { DialogLogout(this) { presenter.loadRecentPlaces() }.show() }
    }

    /** Abre una pantalla y entrega su resultado (RESULT_OK) al panel. */
    private fun openForResult(intent: Intent, onOk: (Intent) -> Unit) {
        activityLauncher.launch(intent, object : BetterActivityResult.OnActivityResult<ActivityResult> {
            override fun onResult(of: Any?) {
                val result = of as ActivityResult
                if (result.resultCode == RESULT_OK) result.data?.let(onOk)
            }
        })
    }

    private fun pollSearch() {
        val seconds = Parameters.getMobileTimePullServiceOnSearch().takeIf { it > 0 } ?: 10
        binding.root.removeCallbacks(searchPoll)
        binding.root.postDelayed(searchPoll, seconds * 1000)
    }

    /** El servicio consultado: buscando conductor, en curso, por calificar o terminado. */
    private fun showOngoing(service: BeanOngoingResponse) {
        val status = service.statusType?.id ?: return
        shownStatus = status
        when {
            status == 15 -> {
                driverSearch.setService(service.id ?: return)
                driverSearch.setOngoingServiceType(service.serviceType)
                driverSearch.show()
                pollSearch()
            }
            status == 35 -> {
                driverSearch.hide()
                tryAgainDialog.setService(service.id.orEmpty())
                tryAgainDialog.show()
            }
            status == 8 -> {
                // El panel queda bajo la calificacion; calificado (RESULT_OK) se deja el servicio, aunque un push lo haya
                // vuelto a guardar mientras tanto, y se vuelve al inicio.
                presenter.refreshData()
                openForResult(Intent(this, ActRate::class.java).putExtra("SERVICE", BeanMapper.toJson(service))) {
                    presenter.refreshData()
                    servicePanel.hide()
                    showHome()
                }
            }
            else -> ServiceState.handleStatus(status, {
                presenter.refreshData()
                driverSearch.hide()
                servicePanel.hide()
                showMessage(service.statusType?.name)
                showHome()
            }) {
                presenter.trackOngoingService(service)
                driverSearch.hide()
                offerInfo.hide()
                recentView.hide()
                servicePanel.bindService(NexusDao.getService(), service.route?.durationInSeconds)
                servicePanel.show()
            }
        }
    }

    /**
     * Mientras haya un servicio guardado, OngoingService lo consulta; cada estado nuevo se vuelve a
     * consultar para mostrarlo, y el conductor se mueve en el mapa. Sin servicio el sondeo para.
     */
    private fun followService(service: RoomService?) {
        if (service?.id != polled) {
            polled = service?.id
            startService(Intent(this, OngoingService::class.java)
                .setAction(if (polled != null) OngoingService.ACTION_START else OngoingService.ACTION_STOP))
        }
        if (service == null) {
            if (servicePanel.active) { servicePanel.hide(); showHome() }
            return
        }
        val target = if ((service.statusType?.id ?: 0) >= 6) service.destinations?.lastOrNull() else service.pickup
        service.location?.let { navigateToService(target, this, it, service) }
        if (service.statusType?.id != shownStatus) presenter.loadServiceStatus(service.id)
    }

    /** Push del viaje (BroadcastBase.notify): el servicio que nombra, si es el de esta pantalla, se vuelve a consultar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        val id = event.data as? String ?: return
        if (id == NexusDao.getService()?.id || driverSearch.active && id == driverSearch.getService()) presenter.loadServiceStatus(id)
    }

    private fun openUri(action: String, uri: String) {
        runCatching { startActivity(Intent(action, Uri.parse(uri))) }
    }

    private fun onMapReady(fragment: SupportMapFragment, map: GoogleMap) {
        googleMap = map
        polylineManager = PolylineManager(this, map)
        binding.viewContent.mapOverlay.bindTo(
            this, fragment, map, polylineManager,
            onMove = { mapMoving = true },
            onMoveEnd = { latLng ->
                mapMoving = false
                lifecycleScope.launch { updateMapCenter(this@ActMain, latLng) }
            },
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
        if (::binding.isInitialized) binding.root.removeCallbacks(searchPoll)
        EventBus.getDefault().unregister(this)
        // El sondeo para con la ultima ActMain: otra viva (la que abrio una notificacion) lo sigue.
        if (::binding.isInitialized && --alive == 0 && polled != null) startService(Intent(this, OngoingService::class.java).setAction(OngoingService.ACTION_STOP))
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
    override fun showCancelDialog() = cancelDialog.show()
    override fun showEmptyOffer() = binding.viewContent.viewMainOfferInfo.hide()
    // El panel de tarifa deja el inicio (restoreView lo vuelve a mostrar).
    override fun resetView() {
        clearMap()
        recentView.hide()
    }
    // Vuelta al inicio: sin panel de tarifa y con el panel de recientes; el mapa vuelve al usuario, cuya direccion es el
    // recojo del panel (la ActMain que abrio una notificacion aun no la tiene).
    private fun showHome() {
        clearMap()
        offerInfo.hide()
        showRecent()
        centerCurrentLocation()
    }
    // El panel de inicio se muestra con los destinos frecuentes del cliente.
    private fun showRecent() {
        recentView.show()
        presenter.selectOrigin(false)
    }
    override fun showPaymentPicker() = Unit
    // Sin servicio guardado se muestra el inicio (los paneles empiezan ocultos).
    override fun showService(service: RoomService?) {
        if (service == null) return showEmptyState()
        binding.viewContent.mapOverlay.createOrUpdateOngoingMarkers(
            service.pickup, service.destinations, service.spliceService
        )
        servicePanel.bindService(service, service.route?.durationInSeconds)
        servicePanel.show()
        shownStatus = service.statusType?.id
        presenter.loadServiceStatus(service.id)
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
    // El aviso de sin conexion se muestra solo sin red.
    override fun showOfflineMessage() {
        val offline = UtilNetwork.getConnectionStatus(this) == 0
        binding.viewContent.viewInternet.visibility = if (offline) View.VISIBLE else View.GONE
    }
    // Los paneles confirman o eligen solo con el mapa quieto (su centro es la direccion elegida).
    override fun isMapReady(): Boolean = mapMoving
    override fun showRetry(tryAgain: Boolean) {
        tryAgainDialog.setService(driverSearch.getService().orEmpty())
        tryAgainDialog.show()
    }
    override fun currentLocation(animate: Boolean) = centerCurrentLocation()
    override fun clearRoute() = binding.viewContent.mapOverlay.drawPolyline(null)
    override fun hideDialog() = setLoadingVisible(false)
    override fun clearMap() = binding.viewContent.mapOverlay.clear()
    override fun showServiceDetail(beanGeneric: BeanGeneric?, beanServicioDet: BeanServicioDet?) = Unit
    override fun showNoDrivers() = binding.viewContent.mapOverlay.clearAllDriverMarkers()
    override fun bottomHeight(height: Int, anim: Boolean) = setBottomHeight(height)
    override fun zoomToFit() = binding.viewContent.mapOverlay.moveCameraFromOrigin()
    // Destino del servicio en curso elegido en el panel de direcciones: se confirma antes de enviarlo.
    override fun showDriverLocation(id: String?, location: BeanCoordinate?) {
        destinationDialog.setDestinationId(id)
        destinationDialog.setSelectedCoordinate(location)
        destinationDialog.showUpdateDialog()
    }
    override fun showResponseError(response: BeanGeneric?) = showError()
    override fun setLoadingVisible(show: Boolean) {
        binding.viewContent.viewLoad.visibility = if (show) View.VISIBLE else View.GONE
    }
    // El panel de tarifa tiene su propio boton de volver: mientras se muestra, el del menu se oculta.
    override fun hideServicePanel() {
        binding.viewContent.btnMenu.visibility = View.GONE
    }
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
        recentView.setClient(client?.firstName.orEmpty())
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
    // La busqueda de conductor oculta antes los paneles de tarifa e inicio.
    override fun hideBottomSheet() {
        offerInfo.hide()
        recentView.hide()
        binding.viewContent.mapOverlay.resetPadding()
    }
    override fun showEmptyState() = showRecent()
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
    override fun showServicePanel() {
        binding.viewContent.btnMenu.visibility = View.VISIBLE
    }
    override fun showMode(mode: Int) = Unit
    override fun showBottomSheet(height: Int) = setBottomPadding(height)
    override fun restoreView() = showRecent()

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
        addressValidateView.selectPosition(position, navigation)
        addressValidateView.setFavorite(favorite)
        addressValidateView.setDestinations(destination)
        addressValidateView.setFlight(flight, airport)
        addressValidateView.show()
    }
    override fun showSearchResults(search: String) =
        presenter.searchAddress(search, lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)
    override fun showError() = showMessage(getString(R.string.str_address_direction_error))
    // Flecha de volver de la lista de direcciones: se deja la busqueda y se vuelve al panel de inicio.
    override fun hideProgress() {
        setLoadingVisible(false)
        binding.viewContent.viewMainAddress.hide()
        showRecent()
    }
    override fun showAddressList() = binding.viewContent.viewMainAddress.show()

    // ---- MainDriverSearchView ----
    // Boton cancelar del panel de busqueda.
    override fun searchDriver(serviceId: String?) = showCancelDialog()

    // ---- MainOfferInfoView ----
    // Fila de pago del panel de tarifa: elegir la forma de pago para la oferta.
    override fun showOffer(offer: BeanOfferResponse?, extras: ArrayList<BeanGeoPlacesResponse>?) {
        val intent = Intent(this, ActPayment::class.java).putExtra("PaymentFlow", 1).putExtra("Offer", BeanMapper.toJson(offer))
        openForResult(intent) { data ->
            val card = BeanMapper.fromJson(data.getStringExtra("PaymentCard"), BeanPaymentsCardResponse::class.java)
            offerInfo.setPaymentMethod(data.getIntExtra("PaymentId", 0).takeIf { data.hasExtra("PaymentId") }, card)
        }
    }
    override fun hideOfferInfo() = binding.viewContent.viewMainOfferInfo.hide()
    override fun showBookingReference(reference: String?) =
        DialogReference(this) { offerInfo.setupReferences(it) }.showWithMessage(reference.orEmpty())
    override fun showDynamicFields(dynamics: List<BeanBookingDynamicField?>?) {
        val intent = Intent(this, ActDynamic::class.java).putExtra("DynamicFieldBooking", BeanMapper.toJson(dynamics))
        openForResult(intent) { data ->
            BeanMapper.fromJson(data.getStringExtra("DynamicFields"), ArrayBeanBookingDynamicField::class.java)
                ?.let { offerInfo.setDynamicFields(it) }
        }
    }
    // Courier: datos del contacto y del paquete antes de pedir el servicio.
    override fun showRouteInfo(origin: BeanCoordinate?, destination: BeanCoordinate?, courier: BeanBookingCourierInfo?) {
        val intent = Intent(this, ActCourier::class.java).putExtra("CourierOrigin", BeanMapper.toJson(origin))
            .putExtra("CourierDestination", BeanMapper.toJson(destination))
        if (courier != null) intent.putExtra("CourierInfo", BeanMapper.toJson(courier))
        openForResult(intent) { data ->
            BeanMapper.fromJson(data.getStringExtra("CourierInfo"), BeanBookingCourierInfo::class.java)?.let {
                offerInfo.setCourierInfo(it)
                offerInfo.placeOrder(true)
            }
        }
    }
    // Mientras se envia el pedido el boton de confirmar queda bloqueado.
    override fun setCourierVisible(show: Boolean) = offerInfo.setupLoading(show)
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
    // Fila "otra persona": elegir el pasajero.
    override fun showOtherUser(otherUser: BeanBookingForOtherUser?) {
        val intent = Intent(this, ActPassenger::class.java).putExtra("ForOtherUserBooking", BeanMapper.toJson(otherUser))
        openForResult(intent) { data ->
            BeanMapper.fromJson(data.getStringExtra("ForOtherUser"), BeanBookingForOtherUser::class.java)
                ?.let { offerInfo.setForOtherUser(it); presenter.selectOtherUser(it) }
        }
    }
    // Fila de reserva: se elige fecha y hora y la oferta se vuelve a pedir para esa hora.
    override fun setSchedule(immediate: Boolean, date: Date?) {
        DialogSchedule(this, { offerInfo.setReserve(it) },
            { showMessage(getString(R.string.str_offer_info_reserve_time_min)) },
            { dialog -> DatePickerFragment { y, m, d -> dialog.setPickedDate(true, y, m, d) }.show(supportFragmentManager, "date") },
            { dialog -> TimePickerFragment({ h, min -> dialog.setPickedTime(h, min) }).show(supportFragmentManager, "time") }
        ).showScheduleDialog()
    }
    // Fila de centro de costo.
    override fun showCostCenter(forOtherUser: BeanBookingForOtherUser?, costCenter: Int?) {
        val intent = Intent(this, ActCostCenter::class.java).putExtra("CostCenterId", costCenter ?: -1)
        if (forOtherUser != null) intent.putExtra("CostCenterFlow", 1).putExtra("ForOtherUser", BeanMapper.toJson(forOtherUser))
        openForResult(intent) { data ->
            BeanMapper.fromJson(data.getStringExtra("CostCenter"), BeanProfileCostCenterResponse::class.java)
                ?.let { offerInfo.setCostCenter(it.id, it.name ?: it.description) }
        }
    }
    // Carga sin datos de carga: se piden en ActCargo y luego se pide el servicio.
    override fun cancelBooking(referenceId: String?) {
        openForResult(Intent(this, ActCargo::class.java).putExtra("ReferenceId", referenceId)) { data ->
            BeanMapper.fromJson(data.getStringExtra("CargoInfo"), BeanBookingCargoInfo::class.java)?.let {
                offerInfo.setCargoInfo(it)
                offerInfo.placeOrder(true)
            }
        }
    }
    override fun showRoute(origin: BeanCoordinate?, destination: BeanCoordinate?) = showRouteInfo(origin, destination, null)
    // Boton de promocion del panel de tarifa.
    override fun clearOffer() {
        openForResult(Intent(this, ActPromo::class.java).putExtra("PromoFlow", 1)) { data ->
            offerInfo.setPromo(BeanMapper.fromJson(data.getStringExtra("Promo"), BeanPromo::class.java)?.id)
        }
    }
    // Confirmar: se envia la reserva con lo elegido en el panel.
    override fun showNoOffer() = offerInfo.submitBooking()

    // ---- MainServiceView ----
    // Cancelar: primero los motivos de cancelacion.
    override fun onServiceCancelled() {
        NexusDao.getService()?.id?.let { presenter.cancelService(it) }
    }
    // Compartir el viaje.
    override fun showServiceError() = presenter.stopTracking()
    // Cambiar la forma de pago del servicio en curso: a su vuelta (sin resultado) el servicio se consulta y el panel muestra su pago.
    override fun refreshServices() {
        activityLauncher.launch(Intent(this, ActPayment::class.java).putExtra("PaymentFlow", 2), object : BetterActivityResult.OnActivityResult<ActivityResult> {
            override fun onResult(of: Any?) = presenter.loadServiceStatus(NexusDao.getService()?.id)
        })
    }
    // Cambiar (o anadir, sin destino) el destino del servicio.
    override fun showServiceDestination(destination: RoomServiceDestination?) {
        val address = binding.viewContent.viewMainAddress
        address.setNavigation(NavigationFlow.ToAddress.SERVICE)
        address.setServiceDestination(destination)
        address.show()
    }
    // Mensajes con el conductor.
    override fun showServiceEmpty() = startActivity(Intent(this, ActChat::class.java))
    // Llamar al conductor.
    override fun showServiceLoading() {
        val phone = NexusDao.getService()?.driver?.phoneNumber
        if (phone.isNullOrEmpty()) DialogCall(this).showTimed() else openUri(Intent.ACTION_DIAL, "tel:$phone")
    }

    /** Respuestas de las consultas de direcciones: van a la vista de direcciones. */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val address = binding.viewContent.viewMainAddress
        val ok = nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK
        val response = nxConnectionObject.objectResponse
        when (nxConnectionObject.processID) {
            ProcessHTTP.GeoHTTP.PROCESS_GEO_AUTOCOMPLETE -> if (ok) address.showGeoList(response) else showError()
            ProcessHTTP.GeoHTTP.PROCESS_GEO_REFERENCE_ID -> if (ok) address.onGeoReferenceResult(response) else showError()
            ProcessHTTP.ProfileHTTP.PROCESS_GET_ADDRESSES_FAVORITE -> {
                setLoadingVisible(false)
                if (ok) address.showFavorites(response)
            }
            // Los frecuentes van al panel de direcciones abierto; si no, a la lista del panel de inicio.
            ProcessHTTP.AddressHTTP.PROCESS_ADDRESS_FREQUENTS -> if (ok) {
                if (address.active) address.showFrequents(response) else recentView.setFrequents(response)
            }
            // Quitada una favorita (su estrella en el panel), la lista se vuelve a pedir.
            ProcessHTTP.ProfileHTTP.PROCESS_DELETE_ADDRESS_FAVORITE -> if (ok) presenter.resetSelection() else showMessage(nxConnectionObject.message)
            // La empresa elegida (o la primera): servicio corporativo y centro de costo editable.
            ProcessHTTP.ProfileHTTP.PROCESS_GET_COMPANIES -> if (ok) (response as? List<*>)?.filterIsInstance<BeanProfileCompanyResponse>()
                ?.let { list -> list.firstOrNull { it.uuid == NexusDao.getCompany()?.companyId } ?: list.firstOrNull() }
                ?.let { offerInfo.setupCorporate(it.isCorporate); offerInfo.setEditable(it.editableCC == true) }
            ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS -> if (ok) (response as? List<*>)
                ?.let { offerInfo.setupDynamicFields(it.filterIsInstance<BeanProfileDynamicFieldResponse>()) }
            ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT -> if (ok) logout() else showMessage(nxConnectionObject.message)
            // Conductores libres cerca del centro del mapa (estimatePrice, al soltar el mapa).
            ProcessHTTP.MonitoringHTTP.PROCESS_ASYNC_MONITORING -> if (ok) (response as? List<*>)?.let {
                binding.viewContent.mapOverlay.createOrUpdateMonitoringDriverMarkers(it.filterIsInstance<BeanMonitoringResponse>(), null)
            }
            ProcessHTTP.OfferHTTP.PROCESS_OFFER, ProcessHTTP.OfferHTTP.PROCESS_ASYNC_OFFER -> {
                setLoadingVisible(false)
                offerInfo.setupLoading(false)
                val offer = response as? BeanOfferResponse
                if (ok && offer != null) {
                    // extras: el origen y luego los destinos, que el panel lee como un arreglo.
                    val extras = nxConnectionObject.extras
                    val stops = extras?.drop(1)?.filterIsInstance<BeanCoordinate>()?.toTypedArray()
                    binding.viewContent.viewMainAddress.hide()
                    addressValidateView.hide()
                    offerInfo.setupOffer(offer, extras?.firstOrNull()?.let { arrayListOf(it, stops ?: arrayOf<BeanCoordinate>()) })
                    offerInfo.show()
                    offerInfo.scrollToSelectedOffer()
                } else showMessage(nxConnectionObject.message)
            }
            ProcessHTTP.BookingHTTP.PROCESS_BOOKING_IMMEDIATE, ProcessHTTP.BookingHTTP.PROCESS_BOOKING_DANGEROUS -> {
                offerInfo.setupLoading(false)
                val serviceId = (response as? BeanBookingResponse)?.serviceId
                if (ok && serviceId != null) {
                    // Como tras una reserva, el siguiente viaje no hereda pasajero, envio, referencias ni datos; el
                    // reintento de la busqueda solo envia el id del servicio.
                    offerInfo.hide()
                    offerInfo.reset()
                    driverSearch.setService(serviceId)
                    driverSearch.setOfferServiceType(offerInfo.selectedServiceType)
                    driverSearch.show()
                    pollSearch()
                } else showMessage(nxConnectionObject.message)
            }
            ProcessHTTP.BookingHTTP.PROCESS_BOOKING_RESERVE -> {
                offerInfo.setupLoading(false)
                if (ok) {
                    // Hecha la reserva, el panel olvida su hora, centro de costo y datos: el siguiente viaje no los hereda.
                    offerInfo.hide()
                    offerInfo.reset()
                    DialogReserve(this) { showHome() }.showReserveDialog()
                } else showMessage(nxConnectionObject.message)
            }
            // El primero de los servicios en curso se muestra como su consulta; sin ninguno queda el inicio.
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING -> if (ok) (response as? List<*>)?.filterIsInstance<BeanOngoingResponse>()
                ?.firstOrNull()?.let { showOngoing(it) } else showMessage(nxConnectionObject.message)
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_ID ->
                if (ok) (response as? BeanOngoingResponse)?.let { showOngoing(it) } else if (driverSearch.active) pollSearch()
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_CANCEL_REASONS -> if (ok) {
                cancelMotiveDialog.setReasons((response as? List<*>)?.filterIsInstance<BeanOngoingCancelReasonResponse>().orEmpty())
                cancelMotiveDialog.show()
            } else showMessage(nxConnectionObject.message)
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_CANCEL -> if (ok) {
                binding.root.removeCallbacks(searchPoll)
                presenter.refreshData()
                driverSearch.hide()
                servicePanel.hide()
                showHome()
            } else showMessage(nxConnectionObject.message)
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SHARED -> (response as? BeanOngoingSharedResponse)?.takeIf { ok }?.let {
                val text = listOfNotNull(it.message, it.url).joinToString("\n")
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            } ?: showMessage(nxConnectionObject.message)
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_TRY_AGAIN -> if (!ok) showMessage(nxConnectionObject.message)
            // El destino enviado: la carga y los paneles de direcciones se cierran y el panel del viaje se recarga.
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_DESTINATION, ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_DESTINATION_DROP_OFF -> if (ok) {
                setLoadingVisible(false)
                binding.viewContent.viewMainAddress.hide()
                addressValidateView.hide()
                NexusDao.getService()?.id?.let { presenter.loadServiceStatus(it) }
            } else showMessage(nxConnectionObject.message)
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
