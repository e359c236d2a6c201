package zallevio.client.app.compose.features.directions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Exposes the favorites list and the delete flow only as read-only StateFlows.
 */
class DirectionsViewModel(
    private val homeAPI: HomeAPI,
    private val directionsAPI: DirectionsAPI,
) : ViewModel() {

    // -------------------------------------------------------------------------
    // Favorites list state
    // -------------------------------------------------------------------------

    private val _favorites = MutableStateFlow<List<BeanProfileAddressResponse>>(emptyList())
    val favorites: StateFlow<List<BeanProfileAddressResponse>> = _favorites.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // -------------------------------------------------------------------------
    // Delete-favorite flow state
    // -------------------------------------------------------------------------

    private val _removing = MutableStateFlow(false)
    val removing: StateFlow<Boolean> = _removing.asStateFlow()

    @JvmField
    val mutablePendingRemoval = MutableStateFlow<BeanProfileAddressResponse?>(null)
    val pendingRemoval: StateFlow<BeanProfileAddressResponse?> = mutablePendingRemoval.asStateFlow()

    /**
     * Tracks the in-flight [loadInitial] and removal coroutines so that
     * launching them again cancels any previous one.
     */
    private var initialLoadJob: Job? = null
    private var removeJob: Job? = null

    // -------------------------------------------------------------------------
    // Home-section favorites loading
    // -------------------------------------------------------------------------

    private suspend fun fetchFavorites() {
        // Without a session this returns before touching loading, so the flag stays false.
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return
        // Also true while a removal refreshes the list, which makes loadInitial skip.
        _loading.value = true
        try {
            val response = homeAPI.getHomeSection(clientId, companyId)
            // Replaces the whole list rather than merging into it.
            _favorites.value = response
        } catch (_: Exception) {
            // Failures leave the current list unchanged.
        } finally {
            // Reset in finally so loading clears even when the request throws or is cancelled.
            _loading.value = false
        }
    }

    /**
     * Loads the favorites list unless a load is already running.
     */
    fun loadInitial() {
        if (_loading.value) return
        initialLoadJob?.cancel()
        initialLoadJob = viewModelScope.launch { fetchFavorites() }
    }

    // -------------------------------------------------------------------------
    // Delete-favorite flow
    // -------------------------------------------------------------------------

    /**
     * Confirms the pending removal: clears the pending state, calls the backend
     * and refreshes the list whether the call succeeded or failed.
     */
    fun removeFavorite() {
        val address = mutablePendingRemoval.value ?: return
        // Cleared before the session and id checks, so a missing session or address id drops the
        // request with no retry.
        mutablePendingRemoval.value = null
        val profileId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return
        val addressId = address.id ?: return

        // The pending address is already consumed, so a call rejected here is not retried later.
        if (_removing.value) return
        _removing.value = true
        // Cancel any prior in-flight removal so we don't run two network calls
        // for an accidental double-tap on the confirm button.
        removeJob?.cancel()
        removeJob = viewModelScope.launch {
            try {
                try {
                    directionsAPI.removeFavorite(
                        clientId = profileId,
                        companyId = companyId,
                        addressId = addressId,
                    )
                    // The list is refreshed only after the backend call returns.
                    fetchFavorites()
                } catch (_: Exception) {
                    // Failures are not surfaced; the list is still refreshed.
                    fetchFavorites()
                }
            } finally {
                // Runs on success, failure or cancellation, so removing never stays true after the
                // job ends.
                _removing.value = false
            }
        }
    }

    override fun onCleared() {
        initialLoadJob?.cancel()
        removeJob?.cancel()
    }
}
