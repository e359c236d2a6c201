/*
 * Loads the current session's campaigns into observable state for a screen. onAppear launches a
 * fetch in viewModelScope. The fetch sets loading, clears the message, and calls the API with
 * client and company ids read from the session. It then publishes the list, or on failure an error
 * flag and message, and lowers loading in every case. clearError resets only the flag and leaves
 * the last message in place.
 */
package zallevio.client.app.compose.features.campaign.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.campaign.BeanCampaign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CampaignViewModel(
        private val api: CampaignAPI,
        ) : ViewModel() {

    private val mutableCampaigns = MutableStateFlow<List<BeanCampaign>>(emptyList())
    val campaigns = mutableCampaigns.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    private val mutableHasError = MutableStateFlow(false)
    val hasError = mutableHasError.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow<String?>(null)
    val errorMessage = mutableErrorMessage.asStateFlow()

    fun clearError() {
        mutableHasError.value = false
    }

    fun onAppear() {
        viewModelScope.launch { fetchPromos() }
    }

    private suspend fun fetchPromos() {
        mutableLoading.value = true
        mutableErrorMessage.value = null
        try {

            val clientId: String
            val comerceId: String
            with(ServiceLocator) {
                // With no session, or no client or company, each id becomes an empty string and
                // the request is still sent.
                clientId = userRepository.currentSession()?.client?.id.orEmpty()
                comerceId = userRepository.currentSession()?.company?.companyId.orEmpty()
            }
            val response = api.fetchCampaign(clientId, comerceId)
            // A null campaign field is stored as an empty list, so collectors never receive null.
            mutableCampaigns.value = response.campaign ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the session lookup or the API call lands here; the list keeps its
            // previous value.
            mutableHasError.value = true
            mutableErrorMessage.value = "No pudimos cargar tus campañas. Intenta nuevamente."
        } finally {
            // Runs after both success and failure, so loading never stays true once the fetch
            // ends.
            mutableLoading.value = false
        }

    }
}
