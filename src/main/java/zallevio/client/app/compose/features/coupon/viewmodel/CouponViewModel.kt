/*
 * Keeps the client's promotion list and its loading, failure and error-message flags as state
 * flows for the screen. onAppear launches a load, while addCode redeems a trimmed code and, on
 * success, reloads in the same coroutine. Client and company ids are read from the current session
 * on every request. didFail stays set after any failure until resetError.
 */
package zallevio.client.app.compose.features.coupon.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Carga las promociones del cliente y canjea códigos ingresados manualmente.
 */
class CouponViewModel(
    private val api: CouponAPI,
    val mode: CouponMode?,
    val promo: BeanPromo?
) : ViewModel() {

    // ── Estado reactivo ────────────────────────────────────────────────────────

    private val _promos = MutableStateFlow<List<BeanPromo>>(emptyList())
    val promos: StateFlow<List<BeanPromo>> = _promos.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _didFail = MutableStateFlow(false)
    val didFail: StateFlow<Boolean> = _didFail.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // ── Canjear código manual ──────────────────────────────────────────────────

    fun addCode(code: String) {
        // Whitespace-only input such as "  " trims to empty and returns without launching a
        // request.
        val cleaned = code.trim()
        if (cleaned.isEmpty()) return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // applyCoupon recibe un BeanPromoRequest con el código
                val request = BeanPromoRequest().also { it.code = cleaned }
                // With no session, both ids become empty strings and the request is still sent.
                val clientId = ServiceLocator.userRepository.currentSession()?.client?.id.orEmpty()
                val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId.orEmpty()
                // If redeeming throws, the reload is skipped. fetchPromos catches its own errors,
                // so only redemption failures reach the catch, where errorMessage takes the
                // exception's message, which may be null.
                api.applyCoupon(clientId, companyId, request)
                // Tras canjear, refresca la lista
                fetchPromos()
            } catch (e: Exception) {
                _didFail.value = true
                _errorMessage.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    // ── Carga de promociones ───────────────────────────────────────────────────

    private suspend fun fetchPromos() {
        _isLoading.value = true
        // Clears the old message at the start, while didFail keeps any earlier failure.
        _errorMessage.value = null
        try {
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id.orEmpty()
            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId.orEmpty()
            val coupons = api.getCoupon(clientId, companyId)
            // Replaces the whole list; on failure the previous list stays visible.
            _promos.value = coupons
        } catch (e: Exception) {
            _didFail.value = true
            _errorMessage.value = "No pudimos cargar tus promociones. Intenta nuevamente."
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Clears only the failure flag; errorMessage keeps its last text until the next load.
     */
    fun resetError() {
        _didFail.value = false
    }

    fun onAppear() {
        // Each call starts a separate load, so repeated calls can overlap and the last to finish
        // sets the list.
        viewModelScope.launch { fetchPromos() }
    }
}
