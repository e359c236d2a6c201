/*
 * Backs the home screen. It fetches the favorite and frequent address lists in parallel through
 * HomeAPI and publishes them, with a UI state, through read-only state flows. load() cancels any
 * earlier load before starting a new one, so an older request never overwrites newer results.
 * refreshIfNeeded() downloads master data at most once per day and hands the response to the
 * configuration and user repositories on the IO dispatcher. buildCoordinator() raises the locating
 * flag while it reverse-geocodes the device position for a new RouteReviewCoordinator.
 */
package zallevio.client.app.compose.features.home.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallevio.core.utils.data.PreferencesManager
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.location.GeocodeManager
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.core.ui.UIState
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.util.ClientPreferences
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val api: HomeAPI,
    private val corporatePaymentsIds: List<Int>,
) : ViewModel() {

    /**
     * Guards against overlapping refreshes. The check and the set run together with no suspension
     * between them, so a second launch sees true and returns.
     */
    private val refreshing = mutableStateOf(false)

    private val minRefreshInterval: Duration = Duration.ofSeconds(30)

    private val favorites = MutableStateFlow<List<BeanProfileAddressResponse>>(emptyList())
    val favoritesFlow = favorites.asStateFlow()

    private val frequents = MutableStateFlow<List<BeanAddressFrequents>>(emptyList())
    val frequentsFlow = frequents.asStateFlow()

    val _uiState = MutableStateFlow<UIState>(UIState.Idle)
    val uiState = _uiState.asStateFlow()

    val _locating = MutableStateFlow(false)
    val locating = _locating.asStateFlow()

    /**
     * Holds the running load so a new load() or onCleared can cancel it.
     */
    private var loadJob: Job? = null

    override fun onCleared() {
        loadJob?.cancel()
    }

    suspend fun buildCoordinator(origin: BeanCoordinate?): RouteReviewCoordinator {
        // Observers see true only while the reverse geocoding runs. The finally block clears it
        // even if geocoding throws or the caller is cancelled.
        _locating.update { true }
        try {
            val location = SystemLocationManager.getInstance().location.value
            // Stays null when no device location is known yet, and the coordinator is then built
            // without a current location.
            val currentLocation = location?.let { loc ->
                GeocodeManager.reverseGeocode(loc.latitude, loc.longitude)
            }

            return RouteReviewCoordinator(
                currentLocation = currentLocation,
                route = listOfNotNull(origin),
                returnToOrigin = true,
                corporatePaymentIds = corporatePaymentsIds
            )
        } finally {
            _locating.update { false }
        }
    }

    private suspend fun performLoad() {
        // Without a session client or company the load ends quietly, and uiState is left as load()
        // set it.
        val clientId = ServiceLocator.userRepository.getSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.getSession()?.company?.companyId ?: return

        try {
            // Both lists are applied only after both awaits succeed. If either call throws,
            // neither flow changes and the catch still marks the state Loaded.
            supervisorScope {
                val favoritesDeferred = async { api.getHomeSection(clientId, companyId) }
                val frequentsDeferred = async { api.updateHomeFlag(clientId, false) }

                val favoriteList = favoritesDeferred.await()
                val frequentList = frequentsDeferred.await()
                favorites.update { favoriteList }
                frequents.update { frequentList }
                _uiState.update { UIState.Loaded }
            }
        } catch (ignored: Exception) {
            // Rethrowing lets a cancelled load end without marking the screen Loaded over a newer
            // request.
            if (ignored is CancellationException) throw ignored
            _uiState.update { UIState.Loaded }
        }
    }

    fun load() {
        // Cancels the previous load first, so only the most recent request can publish lists.
        loadJob?.cancel()
        loadJob = null
        _uiState.value = UIState.Loading

        loadJob = viewModelScope.launch {
            performLoad()
            // Reached only when performLoad returns normally. A cancelled job leaves the reference
            // to whichever load replaced it.
            loadJob = null
        }
    }

    // Downloads the master data at most once per calendar day.
    fun refreshIfNeeded() {
        viewModelScope.launch {
            val currentTime = Instant.now()
            if (refreshing.value) return@launch
            refreshing.value = true

            try {
                val today = LocalDate.now(ZoneId.systemDefault()).toString()
                val lastDate = ClientPreferences.downloadMasterDate ?: ""
                // The download was already done today. The finally block still resets the guard.
                if (lastDate == today) return@launch

                val beanMaster = BeanMasterRequest()
                beanMaster.client_id = ServiceLocator.userRepository.getSession()?.client?.id
                beanMaster.device_id = ServiceLocator.userRepository.getSession()?.device?.deviceId

                val masterInfo = api.loadMaster(beanMaster)
                handleMasterDownloadSuccess(masterInfo)

                // Saved only after the download and its handling both succeed, so an exception in
                // either step leaves the stored date unchanged.
                PreferencesManager.save(
                    key = "DOWNLOAD_MASTER_DATE",
                    value = today,
                    prefsfile = "prefs_daily_cache"
                )
            } catch (ignored: Exception) {
                // A failed download is retried on the next refresh.
            } finally {
                refreshing.value = false
            }
        }
    }

    private suspend fun handleMasterDownloadSuccess(response: BeanMasterResponse): Boolean =
        withContext(Dispatchers.IO) {
            ServiceLocator.configurationRepository.setConfiguration(response)
            // The client is stored only when the response carries one. The configuration is
            // written in every case.
            response.client?.let { client ->
                subHttpDownloadMasterClientPost(client)
            }
            true
        }

    private suspend fun subHttpDownloadMasterClientPost(client: BeanClient): Boolean =
        withContext(Dispatchers.IO) {
            ServiceLocator.userRepository.setClient(client)
            true
        }
}
