package zallevio.client.app.compose.features.routereview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.OfferRequestBuilder
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.core.ui.UIState
import zallevio.client.app.compose.features.routereview.view.RouteReviewActions
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the route-review screen: holds the screen state, checks the
 * pickup and the destinations for airports and requests an offer for the route.
 */
class RouteReviewViewModel(
    /** The shared [RouteReviewCoordinator] holding the route draft. */
    val coordinator: RouteReviewCoordinator,
    /** The API boundary the ViewModel calls. */
    private val api: RouteReviewAPI,
    /** Decides what [handleBack] does. */
    val backBehavior: ReviewBackBehavior,
    /** Maximum number of destinations. */
    private val maxDestinations: Int,
) : ViewModel() {

    @JvmField
    var responseCallback: RouteReviewActions? = null

    // Called with a stop index and a coordinate (RouteReviewComposeLambda's search branch).
    @JvmField
    var routeCallback: ((Any?, Any?) -> Any?)? = null

    /** Receives the already-resolved pickup place in [tapContinue]. */
    var placeCallback: RouteReviewActions? = null

    /** Back on the review screen: called with null, or with the re-quoted offer. */
    var backAction: ((Any?) -> Unit)? = null

    /** Receives the quoted offer in [quoteAndGoToDetail]. */
    var detailCallback: RouteReviewActions? = null

    // ---- UI state ----

    private val _uiState = MutableStateFlow<UIState>(UIState.Idle)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    @JvmField
    val mutableCanAddDestination = MutableStateFlow(true)
    val canAddDestination: StateFlow<Boolean> = mutableCanAddDestination.asStateFlow()

    /** Whether the extras confirmation dialog is shown. */
    @JvmField
    val mutableExtrasDialogVisible = MutableStateFlow(false)
    val extrasDialogVisible: StateFlow<Boolean> = mutableExtrasDialogVisible.asStateFlow()

    // ---- Derived draft state (read-only views over the coordinator) ----

    /** The pickup shown: the live value, else the fallback. Null if none. */
    val origin: StateFlow<BeanCoordinate?> = combine(
        coordinator.originFlow,
        coordinator.fallbackOriginFlow,
    ) { live, fallback -> live ?: fallback }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The destinations shown: the live list without nulls, else the fallback list. */
    val destinations: StateFlow<List<BeanCoordinate>> = combine(
        coordinator.destinationsFlow,
        coordinator.fallbackDestinationsFlow,
    ) { live, fallback -> live.filterNotNull().ifEmpty { fallback.filterNotNull() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Built on the derived flows, so fallback values are enough to continue.
     */
    val canContinue: StateFlow<Boolean> = combine(origin, destinations) { o, list ->
        o != null && list.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    @JvmField
    val mutableHasError = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = mutableHasError.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private var initialChecksStarted = false

    init {
        // The flow starts as true, so it is set from the real count at construction.
        refreshCanAddDestination()
    }

    // =====================================================================
    // Initial checks
    // =====================================================================

    /** Starts the pickup and destination checks, only once. */
    fun runInitialChecksIfNeeded() {
        // The flag is set before the checks start, so a second call returns even while both checks
        // are still running.
        if (initialChecksStarted) return
        initialChecksStarted = true
        // Both checks run in parallel and each sets Loading, then Loaded, on the same state.
        viewModelScope.launch { checkPlaceSilently() }
        viewModelScope.launch { checkLastDestinationExtras() }
    }

    /**
     * Looks up the live and fallback destinations until one is an airport and
     * stores the result in [RouteReviewCoordinator.hasAirportDestination]; no
     * destinations or a failure store null.
     */
    suspend fun checkLastDestinationExtras() {
        _uiState.value = UIState.Loading
        val dest = ArrayList<BeanCoordinate?>()
        // The live destinations are queried when any is set, else the fallback ones, as shown.
        val live = coordinator.destinationsFlow.value
        if (live.any { it != null }) dest.addAll(live) else dest.addAll(coordinator.fallbackDestinationsFlow.value)

        // Counts null entries too, so a list holding only nulls goes on to the loop and stores
        // false, not null.
        if (dest.isEmpty()) {
            coordinator.hasAirportDestination.value = null
            _uiState.value = UIState.Loaded
            return
        }
        try {
            var isAirport = false
            for (dest_ in dest) {
                // Reset on every pass, so a destination skipped for missing coordinates leaves
                // false; only a destination with coordinates that reports is_airport stops the
                // loop with true.
                isAirport = false
                val lat = dest_?.latitude ?: continue
                val lng = dest_.longitude ?: continue
                val res = api.getRouteEstimate(lat, lng)
                // A missing is_airport counts as not an airport.
                isAirport = res.is_airport == true
                if (isAirport) break
            }
            coordinator.hasAirportDestination.value = isAirport
            _uiState.value = UIState.Loaded
        } catch (t: Throwable) {
            coordinator.hasAirportDestination.value = null
            _uiState.value = UIState.Loaded
        }
    }

    /**
     * Resolves the place of [origin] and stores it in the coordinator; without
     * coordinates, or on failure, the place is cleared.
     */
    suspend fun checkPlaceSilently() {
        _uiState.value = UIState.Loading
        val ori = origin.value
        if (ori == null) {
            coordinator.mutablePlace.value = null
            coordinator.applyPlace(null, null)
            _uiState.value = UIState.Loaded
            return
        }
        val lat = ori.latitude ?: run {
            coordinator.mutablePlace.value = null
            coordinator.applyPlace(null, null)
            _uiState.value = UIState.Loaded
            return
        }
        val lng = ori.longitude
        if (lng == null) {
            coordinator.mutablePlace.value = null
            coordinator.applyPlace(null, null)
            _uiState.value = UIState.Loaded
            return
        }
        try {
            val res = api.getRouteEstimate(lat, lng)
            // Only the stored place is updated here; applyPlace is called only on the clearing
            // paths.
            coordinator.mutablePlace.value = res
            _uiState.value = UIState.Loaded
        } catch (t: Throwable) {
            // The reset runs in a new coroutine.
            viewModelScope.launch {
                coordinator.mutablePlace.value = null
                coordinator.applyPlace(null, null)
                _uiState.value = UIState.Loaded
            }
        }
    }

    // =====================================================================
    // Back
    // =====================================================================

    /**
     * The two back behaviours:
     *   - [ReviewBackBehavior.PopPrevious] → `backAction(null)`.
     *   - [ReviewBackBehavior.RequoteAndReturn] → copy the saved route into the live
     *     draft, re-quote it, then pass the offer to `backAction`.
     */
    fun handleBack() {
        when (backBehavior) {
            is ReviewBackBehavior.PopPrevious -> backAction?.invoke(null)

            is ReviewBackBehavior.RequoteAndReturn -> {
                viewModelScope.launch {
                    // Without a session this returns before Loading is set, so nothing happens and
                    // backAction is not called.
                    val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return@launch
                    val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return@launch

                    _uiState.value = UIState.Loading

                    // Restore the saved route into the live draft before re-quoting.
                    coordinator.mutableOrigin.value = coordinator.savedOrigin.value
                    // The saved list is copied, so later edits of the live draft do not change the
                    // saved route.
                    coordinator.mutableDestinations.value = coordinator.savedDestinations.value.toMutableList()
                    coordinator.mutableExtras.value = coordinator.savedExtras.value
                    // The restored route has not been checked, so the place and the airport flag
                    // from the old draft are cleared.
                    coordinator.mutablePlace.value = null
                    coordinator.hasAirportDestination.value = null
                    coordinator.refreshDerivedState()

                    try {
                        // The request is built from the coordinator, so the restore above must
                        // come first.
                        val payload = OfferRequestBuilder.buildRequest(
                            clientId = clientId, companyId = companyId,
                            serviceTypeId = null, coordinator = coordinator,
                        )
                        val offerResponse = api.submitOffer(payload)
                        // The draft is committed only after the offer succeeds; on failure the
                        // restored draft stays live but uncommitted.
                        coordinator.commitDraft()
                        _uiState.value = UIState.Loaded
                        backAction?.invoke(offerResponse)
                    } catch (t: Throwable) {
                        _uiState.value = UIState.Loaded
                        mutableHasError.value = true
                        // t.message can be null, so the error flag can be set with no message.
                        _errorMessage.value = t.message
                    }
                }
            }
        }
    }

    // =====================================================================
    // Entitlements
    // =====================================================================

    /**
     * Loads the company entitlements of the signed-in client into the
     * coordinator, then its destinations when cost centers are enabled.
     * Failures are ignored.
     */
    suspend fun loadEntitlementsOnce() {
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return

        _uiState.value = UIState.Loading
        try {
            val response = api.getRouteReview(clientId)

            // Only the first company is used; an empty response skips the cost center but still
            // sets the destinations below.
            response.firstOrNull()?.let { company ->
                val isCorporate = company.isCorporate
                // A null editableCC counts as not editable.
                val editableCostCenter = (company.editableCC == true)

                coordinator.mutableIsCorporate.value = isCorporate
                coordinator.mutableEditableCostCenter.value = editableCostCenter

                val common = BeanProfileCostCenterResponse(
                    description = company.costcenter?.description,
                    id = company.costcenter?.id,
                    name = company.costcenter?.name,
                )
                coordinator.applyCostCenter(common, true)
            }

            // A null costCenterEnabled counts as disabled and clears the destinations.
            if (coordinator.costCenterEnabled.value != true) {
                coordinator.setDestinations(emptyList())
            } else {
                val destinations = api.getRouteReviewDetail(clientId, companyId)
                coordinator.setDestinations(destinations)
            }
        } catch (t: Throwable) {
            // ignored
        }
    }

    // =====================================================================
    // Continue / detail-quote
    // =====================================================================

    /**
     * Continue: hands an already-resolved place to [placeCallback]; otherwise
     * shows the extras dialog when an airport is involved, else loads the
     * entitlements and quotes.
     */
    fun tapContinue() {
        // An already-resolved place skips the airport check and the quote here;
        // resumeAfterPlaceConfirmed picks them up.
        val place = coordinator.placeFlow.value
        if (place != null) {
            placeCallback?.invoke(place)
            return
        }
        if (requiresConfirmation() == true) {
            mutableExtrasDialogVisible.value = true
        } else {
            viewModelScope.launch {
                loadEntitlementsOnce()
                // quoteAndGoToDetail launches its own coroutine, so this returns before the offer
                // arrives.
                quoteAndGoToDetail()
            }
        }
    }

    /** Shows the extras dialog when an airport is involved, else loads the entitlements and quotes. */
    fun resumeAfterPlaceConfirmed() {
        if (requiresConfirmation() == true) {
            mutableExtrasDialogVisible.value = true
        } else {
            viewModelScope.launch {
                loadEntitlementsOnce()
                quoteAndGoToDetail()
            }
        }
    }

    /**
     * Requests an offer for the current route (needs an origin and at least one
     * destination), commits the draft and passes the offer to [detailCallback].
     * On failure the error state is set.
     */
    fun quoteAndGoToDetail() {
        viewModelScope.launch {
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return@launch
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return@launch

            // Reads the derived flows, so a fallback origin or fallback destinations are enough;
            // returning here leaves the state untouched.
            if (origin.value == null || destinations.value.isEmpty()) return@launch

            _uiState.value = UIState.Loading
            try {
                val payload = OfferRequestBuilder.buildRequest(
                    clientId = clientId, companyId = companyId,
                    serviceTypeId = null, coordinator = coordinator,
                )
                val offerResponse = api.submitOffer(payload)
                // Tracking runs before the commit; if it throws, the catch sets the error state
                // and the draft is not committed.
                ApplicationClass.trackOffersViewed(offerResponse)

                coordinator.commitDraft()
                _uiState.value = UIState.Loaded
                detailCallback?.invoke(offerResponse)
            } catch (t: Throwable) {
                _uiState.value = UIState.Loaded
                mutableHasError.value = true
                _errorMessage.value = t.message
            }
        }
    }

    /** The pickup place is an airport OR a destination is. */
    private fun requiresConfirmation(): Boolean =
        coordinator.placeFlow.value?.is_airport == true || coordinator.hasAirportDestinationFlow.value == true

    // =====================================================================
    // Destinations revalidation and removal
    // =====================================================================

    /** Re-checks whatever a sub-screen changed. */
    fun revalidate(change: RouteChange) {
        when (change) {
            RouteChange.ORIGIN -> viewModelScope.launch { checkPlaceSilently() }
            RouteChange.DESTINATIONS_CHANGED -> viewModelScope.launch { checkLastDestinationExtras() }
            else -> {}
        }
        // Runs right away, while the checks launched above are still pending.
        refreshCanAddDestination()
    }

    /**
     * Removes the destination at [index]. Removing a destination re-checks
     * the remaining ones for an airport.
     */
    fun removeDestination(index: Int) {
        val mut = coordinator.mutableDestinations
        val working = mut.value.toMutableList()
        var removed = false
        // An out-of-range index removes nothing, but the add flag is still refreshed.
        if (index >= 0 && index < working.size) {
            // Removing any entry clears the airport flag. E.g. 3 destinations and index 2:
            // entry 2 goes, the flag is null, and the 2 left are re-checked.
            working.removeAt(index)
            mut.value = working
            coordinator.hasAirportDestination.value = null
            removed = true
            coordinator.refreshDerivedState()
        }
        refreshCanAddDestination()
        // With no destinations left, no check is started and the airport flag stays null.
        if (removed && coordinator.destinationsFlow.value.isNotEmpty()) {
            viewModelScope.launch { checkLastDestinationExtras() }
        }
    }

    private fun refreshCanAddDestination() {
        // E.g. maxDestinations 3: with 2 destinations this is true, with 3 it is false.
        mutableCanAddDestination.value = coordinator.destinationsFlow.value.size < maxDestinations
    }

    // =====================================================================
    // Extras dialog callbacks
    // =====================================================================

    fun resumeAfterExtrasConfirmed() {
        // The dialog is hidden first; entitlements load before the quote so the coordinator holds
        // the cost center and destinations when the request is built.
        mutableExtrasDialogVisible.value = false
        viewModelScope.launch {
            loadEntitlementsOnce()
            quoteAndGoToDetail()
        }
    }

}
