package zallevio.client.app.compose.features.search.viewmodel

import android.location.Location
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.core.location.GeocodeManager
import zallevio.client.app.compose.core.map.TargetState
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

/**
 * Búsqueda de un lugar: lista (predicciones, favoritos, recientes) y modo mapa con un pin fijo.
 * Elegir un lugar abre el mapa en él; Confirmar entrega el punto del pin según [mode].
 * [factor] es la espera (ms) entre teclas antes de buscar.
 */
class SearchViewModel(
    internal val homeAPI: HomeAPI?,
    val searchAPI: SearchAPI,
    val mode: SearchMode,
    private val factor: Double,
    corporatePaymentIds: List<String>,
    /** Lo que trae la ruta de búsqueda (courier, vuelo, categoría, hora) para el pedido. */
    private val payload: PrebookingPayload? = null,
) : ViewModel() {

    private val paymentIds: List<Int> = corporatePaymentIds.mapNotNull { it.trim().toIntOrNull() }

    val title: String = when (mode) {
        is SearchMode.Normal -> if (mode.isOrigin) "Origen" else "Destino"
        is SearchMode.Airport -> "Destino"
        SearchMode.AddFavorite -> "Agregar favorito"
        is SearchMode.AddDestination -> "Agregar destino"
        is SearchMode.UpdateDestination -> "Editar destino"
    }

    val mutableQuery = MutableStateFlow("")
    val query: StateFlow<String> = mutableQuery

    val predictions = MutableStateFlow<List<BeanGeoResponse>>(emptyList())
    val favorites = MutableStateFlow<List<BeanProfileAddressResponse>>(emptyList())
    val recentPlaces = MutableStateFlow<List<BeanAddressFrequents>>(emptyList())
    /** Aeropuertos que la lista ofrece: el de la configuración (nombre y "lat,lng"), si la da. */
    val airports = MutableStateFlow<List<BeanCoordinate>>(emptyList())

    val mutableMapMode = MutableStateFlow(false)
    val mapMode: StateFlow<Boolean> = mutableMapMode
    val mutableMapAddress = MutableStateFlow("")
    val mapAddress: StateFlow<String> = mutableMapAddress
    val mutableTargetState = MutableStateFlow<TargetState?>(null)
    val targetState: StateFlow<TargetState?> = mutableTargetState
    /** Punto bajo el pin (centro de la cámara). */
    val mutablePickedCoordinate = MutableStateFlow<BeanCoordinate?>(null)
    val pickedCoordinate: StateFlow<BeanCoordinate?> = mutablePickedCoordinate
    /** Lugar elegido (de la lista o por geocodificación del pin). */
    val selectedCoordinate = MutableStateFlow<BeanCoordinate?>(null)
    val selectedPlace: StateFlow<BeanCoordinate?> = selectedCoordinate
    val mutableResolving = MutableStateFlow(false)
    val isResolving: StateFlow<Boolean> = mutableResolving

    private val mutableShowSaveFavorite = MutableStateFlow(false)
    val showSaveFavorite: StateFlow<Boolean> = mutableShowSaveFavorite
    private val mutableShowAddDestination = MutableStateFlow(false)
    val showAddDestination: StateFlow<Boolean> = mutableShowAddDestination
    private val mutableShowUpdateDestination = MutableStateFlow(false)
    val showUpdateDestination: StateFlow<Boolean> = mutableShowUpdateDestination
    private val mutableModalAddress = MutableStateFlow("")
    val modalAddress: StateFlow<String> = mutableModalAddress
    private var modalCoordinate: BeanCoordinate? = null

    // Estado de las peticiones (lo ponen las extensiones de este paquete).
    internal val isLoading = MutableStateFlow(false)
    internal val isSaving = MutableStateFlow(false)
    internal val saveFailed = MutableStateFlow(false)
    internal val isUpdatingDestination = MutableStateFlow(false)
    internal val destinationFailed = MutableStateFlow(false)
    internal val searchFailed = MutableStateFlow(false)
    /** Con false, el próximo movimiento de cámara no geocodifica (el texto ya se conoce). */
    internal val isReverse = MutableStateFlow(true)
    internal val isPending = MutableStateFlow(false)

    /** Normal y Airport: recibe el punto confirmado. */
    var onCoordinateSelected: ((BeanCoordinate) -> Unit)? = null
    /** AddFavorite, AddDestination, UpdateDestination: se llama al terminar el guardado. */
    var onConfirm: (() -> Unit)? = null

    init {
        viewModelScope.launch { observeQuery(factor) }
        val config = ServiceLocator.configRepository.getConfig()
        val location = config.airportLocation.split(",").mapNotNull { it.trim().toDoubleOrNull() }
        if (config.airportName.isNotEmpty() && location.size == 2) {
            airports.value = listOf(BeanCoordinate(location[0], location[1], config.airportName))
        }
        val session = ServiceLocator.userRepository.currentSession()
        val clientId = session?.client?.id
        val companyId = session?.company?.companyId
        if (homeAPI != null && clientId != null && companyId != null) {
            isLoading.value = true
            viewModelScope.launch { loadInitialFetchFavsAndFreqs(clientId, companyId, false) }
        }
    }

    internal suspend fun searchNearbyResults(location: Location?, query: String): List<BeanGeoResponse> =
        searchAPI.searchNearby(query, location?.latitude ?: 0.0, location?.longitude ?: 0.0)

    fun onQueryChange(value: String) {
        mutableQuery.value = value
    }

    /** [enabled] muestra el mapa; [reverse] dice si el primer movimiento geocodifica. */
    fun setMapMode(enabled: Boolean, reverse: Boolean) {
        isReverse.value = reverse
        mutableMapMode.value = enabled
    }

    internal fun refreshResults(isSelection: Boolean, isForced: Boolean) {
        setMapMode(true, !isSelection || isForced)
    }

    fun openMap() {
        setMapMode(true, true)
        recenter()
    }

    fun exitMapMode() {
        mutableMapMode.value = false
    }

    /** El campo vuelve a editarse fuera del mapa: la selección del mapa se descarta. */
    fun onFieldFocused() {
        if (mutableMapMode.value) return
        selectedCoordinate.value = null
        mutablePickedCoordinate.value = null
    }

    fun loadCurrentLocation() {
        recenter()
    }

    fun onCurrentLocationClick() {
        isReverse.value = true
        recenter()
    }

    fun onCameraMove(target: LatLng) {
        mutablePickedCoordinate.value = BeanCoordinate(target.latitude, target.longitude)
    }

    fun onCameraIdle(zoom: Float, target: LatLng) {
        mutablePickedCoordinate.value = BeanCoordinate(target.latitude, target.longitude)
        isPending.value = true
        val location = Location("").apply { latitude = target.latitude; longitude = target.longitude }
        viewModelScope.launch { onCameraMoved(location, null) }
    }

    /** Un elemento de las listas: con coordenadas abre el mapa en él; sin ellas, las busca antes. */
    fun selectPlace(place: Any) {
        val coordinate = when (place) {
            is BeanGeoResponse -> {
                val lat = place.coordinate?.latitude
                val lng = place.coordinate?.longitude
                if (place.containsCoordinate == true && lat != null && lng != null) {
                    BeanCoordinate(lat, lng, place.mainText, place.secondaryText, provider = place.provider,
                        referenceId = place.referenceId, containsCoordinate = true)
                } else {
                    val selected = BeanCoordinate(mainText = place.mainText, secondaryText = place.secondaryText,
                        provider = place.provider, referenceId = place.referenceId, containsCoordinate = false)
                    mutableResolving.value = true
                    viewModelScope.launch { resolveCoordinateAndEnterMap(selected) }
                    return
                }
            }
            is BeanProfileAddressResponse -> BeanCoordinate(place.latitude, place.longitude, place.mainText,
                place.secondaryText, place.favoriteAddressId ?: place.id, place.alias)
            is BeanAddressFrequents -> BeanCoordinate(place.coordinate?.latitude, place.coordinate?.longitude,
                place.mainText, place.secondaryText, frequents = true)
            is BeanCoordinate -> place
            else -> return
        }
        enterMap(coordinate)
    }

    private fun enterMap(coordinate: BeanCoordinate) {
        val lat = coordinate.latitude ?: return
        val lng = coordinate.longitude ?: return
        selectedCoordinate.value = coordinate
        mutablePickedCoordinate.value = BeanCoordinate(lat, lng)
        mutableMapAddress.value = coordinate.mainText ?: ""
        mutableTargetState.value = TargetState(
            Location("").apply { latitude = lat; longitude = lng },
            SystemClock.elapsedRealtime(),
            coordinate.mainText ?: ""
        )
        setMapMode(true, false)
    }

    /** El lugar elegido, en el punto del pin y con el texto que muestra el mapa. */
    private fun pickedPlace(): BeanCoordinate? {
        val picked = mutablePickedCoordinate.value ?: return null
        val selected = selectedCoordinate.value ?: return null
        return selected.copy(
            latitude = picked.latitude,
            longitude = picked.longitude,
            mainText = selected.mainText ?: mutableMapAddress.value.ifEmpty { null },
        )
    }

    fun confirmPickedLocation() {
        val coordinate = pickedPlace() ?: return
        when (mode) {
            is SearchMode.Normal, is SearchMode.Airport -> {
                mutableResolving.value = true
                onCoordinateSelected?.invoke(coordinate)
            }
            SearchMode.AddFavorite -> openModal(coordinate, mutableShowSaveFavorite)
            is SearchMode.AddDestination -> openModal(coordinate, mutableShowAddDestination)
            is SearchMode.UpdateDestination -> openModal(coordinate, mutableShowUpdateDestination)
        }
    }

    private fun openModal(coordinate: BeanCoordinate, flag: MutableStateFlow<Boolean>) {
        modalCoordinate = coordinate
        mutableModalAddress.value = coordinate.fullAddress
        flag.value = true
    }

    fun dismissSaveFavorite() { mutableShowSaveFavorite.value = false }

    fun dismissAddDestination() { mutableShowAddDestination.value = false }

    fun dismissUpdateDestination() { mutableShowUpdateDestination.value = false }

    /** Revisión de ruta para el punto elegido en modo Normal (como el inicio: desde la ubicación actual). */
    suspend fun buildRouteReview(coordinate: BeanCoordinate): RouteReviewCoordinator {
        val normal = mode as? SearchMode.Normal
        if (normal?.isOrigin == true) {
            return RouteReviewCoordinator(coordinate, listOfNotNull(normal.bean), true, paymentIds).withPayload()
        }
        val location = SystemLocationManager.getInstance().location.value
        val currentLocation = location?.let { GeocodeManager.reverseGeocode(it.latitude, it.longitude) }
        return RouteReviewCoordinator(currentLocation, listOf(coordinate), true, paymentIds).withPayload()
    }

    /** El pedido de la ruta revisada lleva lo que trajo la búsqueda. */
    private fun RouteReviewCoordinator.withPayload(): RouteReviewCoordinator = apply {
        val given = payload ?: return@apply
        given.category?.let { rideCategory.value = it }
        bookingContext.update { it.copy(courierInfo = given.courier, cargoInfo = given.cargo, flight = given.flight) }
        offerContext.update { it.copy(scheduledAt = given.scheduleAt) }
    }

    /** Del aeropuerto de [airport] al punto elegido. */
    fun confirmAirport(airport: SearchMode.Airport, coordinate: BeanCoordinate, router: AppRouter) {
        val coordinator = RouteReviewCoordinator(airport.origin, listOf(coordinate), false, paymentIds).withPayload()
        router.openRouteReview(coordinator, ReviewBackBehavior.PopPrevious, null)
        router.pendingSearch?.invoke(coordinate)
        router.pendingSearch = null
        mutableResolving.value = false
    }

    fun saveFavorite(alias: String) {
        val coordinate = modalCoordinate ?: return
        val lat = coordinate.latitude ?: return
        val lng = coordinate.longitude ?: return
        isSaving.value = true
        viewModelScope.launch { SearchViewModelSaveFavorite(coordinate, alias, lat, lng, this@SearchViewModel)() }
    }

    fun confirmDestination() {
        val destination = mode as? SearchMode.AddDestination ?: return
        val coordinate = modalCoordinate ?: return
        val lat = coordinate.latitude ?: return
        val lng = coordinate.longitude ?: return
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id.orEmpty()
        isSaving.value = true
        isLoading.value = true
        viewModelScope.launch { addDestinationRequest(destination, coordinate, clientId, lat, lng) }
    }

    fun confirmDestinationUpdate() {
        val destination = mode as? SearchMode.UpdateDestination ?: return
        val coordinate = modalCoordinate ?: return
        val lat = coordinate.latitude ?: return
        val lng = coordinate.longitude ?: return
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id.orEmpty()
        isUpdatingDestination.value = true
        viewModelScope.launch {
            SearchViewModelUpdateDestination(this@SearchViewModel, destination, coordinate, clientId, lat, lng)()
        }
    }
}
