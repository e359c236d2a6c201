/*
 * Loads the current client's loyalty balance and campaign history and exposes them, plus a
 * FansComputed derived from the balance, as read-only StateFlows for the UI. load resolves the
 * client id from the session, runs both API calls concurrently and publishes the results together;
 * a missing session or a caught exception still ends in UIState.Loaded. claimCampaign joins a
 * campaign, blocking re-entry with the claiming flag and reporting failure through claimFailed and
 * claimError.
 */
package zallevio.client.app.compose.features.loyalty.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.ui.UIState
import zallevio.client.app.compose.features.loyalty.domain.FansComputed
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignResponse
import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoyaltyViewModel(private val api: LoyaltyAPI) : ViewModel() {

    /**
     * Acts as the in-flight guard for load: it is non-null only from launch until performLoad
     * returns.
     */
    private var loadJob: Job? = null
    private var claimJob: Job? = null

    private val _fans = MutableStateFlow<FansComputed?>(null)
    val fansFlow: StateFlow<FansComputed?> = _fans.asStateFlow()

    private val _campaign = MutableStateFlow<BeanProfileCampaignResponse?>(null)
    val campaignFlow: StateFlow<BeanProfileCampaignResponse?> = _campaign.asStateFlow()

    private val _loyalty = MutableStateFlow<BeanProfileLoyaltyResponse?>(null)
    val loyaltyFlow: StateFlow<BeanProfileLoyaltyResponse?> = _loyalty.asStateFlow()

    private val _uiState = MutableStateFlow<UIState>(UIState.Idle)
    val uiStateFlow: StateFlow<UIState> = _uiState.asStateFlow()

    private val _claiming = MutableStateFlow(false)
    val claimingFlow: StateFlow<Boolean> = _claiming.asStateFlow()

    private val _rewardVisible = MutableStateFlow(false)
    val rewardVisibleFlow: StateFlow<Boolean> = _rewardVisible.asStateFlow()
    /**
     * Exposes the mutable flow itself as a public Java field, so callers can reset it; the Flow
     * property above is a read-only view of the same state.
     */
    @JvmField val rewardVisible = _rewardVisible

    private val _claimFailed = MutableStateFlow(false)
    val claimFailedFlow: StateFlow<Boolean> = _claimFailed.asStateFlow()
    @JvmField val claimFailed = _claimFailed

    private val _claimError = MutableStateFlow<String?>(null)
    val claimErrorFlow: StateFlow<String?> = _claimError.asStateFlow()

    var onClaimed: (() -> Unit)? = null

    fun load() {
        // A second call while a load is running is ignored, not queued.
        if (loadJob != null) return
        _uiState.value = UIState.Loading
        loadJob = viewModelScope.launch {
            performLoad()
            loadJob = null
        }
    }

    private suspend fun performLoad() {
        val session = ServiceLocator.userRepository.currentSession()
        // Without a session or client id, the screen is marked Loaded and the data flows keep
        // their previous values, which are null on a first load.
        val id = session?.client?.id ?: run {
            _uiState.value = UIState.Loaded
            return
        }

        try {
            // Balance and campaigns are fetched in parallel
            supervisorScope {
                val loyalDef = async { api.getLoyaltyBalance(id) }
                val campDef = async { api.getLoyaltyHistory(id) }
                // If either call fails, its await rethrows and control reaches the catch below, so
                // none of the data flows are written.
                val loyalty = loyalDef.await()
                val campaign = campDef.await()
                // The flows are written only after both awaits succeed, so they always come from
                // the same load.
                _loyalty.value = loyalty
                _fans.value = FansComputed.fromResponse(loyalty)
                _campaign.value = campaign
                _uiState.value = UIState.Loaded
            }
        } catch (e: Exception) {
            // No error state is set; the UI only leaves Loading.
            _uiState.value = UIState.Loaded
        }
    }

    fun claimCampaign(campaignId: Int, rewardId: Int?) {
        if (_claiming.value) return
        _claiming.value = true
        claimJob?.cancel()
        claimJob = viewModelScope.launch {
            try {
                val request = BeanProfileCampaignRequest(campaignId)
                val session = ServiceLocator.userRepository.currentSession()
                val id = session?.client?.id ?: ""
                // rewardId is sent as text, e.g. 7 becomes "7" and null becomes "null".
                api.joinCampaign(id, rewardId.toString(), request)
                // Runs only when joinCampaign returns without throwing; claimFailed is never reset
                // here.
                onClaimed?.invoke()
            } catch (e: Exception) {
                _claimFailed.value = true
                _claimError.value = e.message
            } finally {
                // Runs on success, failure and cancellation, so claimCampaign accepts a new claim
                // afterwards.
                _claiming.value = false
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        claimJob?.cancel()
    }
}
