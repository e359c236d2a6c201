package zallevio.client.app.compose.features.card.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.CardAPI
import zallevio.client.app.compose.features.card.domain.CardTokenData
import zallevio.client.logic.locator.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Alta de la tarjeta que la página de tarjeta tokenizó. */
class CardViewModel(private val cardAPI: CardAPI) : ViewModel() {

    var onSuccess: (() -> Unit)? = null

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState

    /** Se pone al terminar el alta (con o sin error); la hoja de resultado lo sigue. */
    @JvmField
    val successState = MutableStateFlow(false)
    val success: StateFlow<Boolean> = successState

    private val errorState = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorState

    fun saveCard(token: CardTokenData) {
        // Without a full session nothing is sent.
        val session = ServiceLocator.userRepository.currentSession() ?: return
        val clientId = session.client?.id ?: return
        val companyId = session.company?.companyId ?: return
        loadingState.value = true
        viewModelScope.launch {
            try {
                cardAPI.addCard(clientId, companyId, token)
                errorState.value = null
                onSuccess?.invoke()
            } catch (e: Exception) {
                errorState.value = e.message ?: "No se pudo agregar la tarjeta."
            } finally {
                loadingState.value = false
                successState.value = true
            }
        }
    }

    fun resetResult() {
        successState.value = false
        errorState.value = null
    }
}
