package zallevio.client.app.compose.features.history.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel para la pantalla de historial.
 * Mantiene en memoria los eventos cargados página a página desde la API.
 * También gestiona el estado de carga, el total de registros,
 * y la detección de llegada al final de la lista para activar
 * la carga de más páginas.
 * @property historyApi implementación de la API de historial.
 * @property pageSize número de eventos por página.
 */
class HistoryViewModel(
    private val historyApi: HistoryAPI,
    private val pageSize: Int
) : ViewModel() {

    // List of loaded history items
    internal val mutableItems = MutableStateFlow<List<BeanHistoryResult>>(emptyList())
    val items: StateFlow<List<BeanHistoryResult>> = mutableItems.asStateFlow()

    // Total records available on the server
    private val mutableTotalRecords = MutableStateFlow(0)
    val totalRecords: StateFlow<Int> = mutableTotalRecords.asStateFlow()

    // Whether the list was empty when the refresh started
    private val mutableIsEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = mutableIsEmpty.asStateFlow()

    // Whether the list had items when the refresh started
    private val mutableHasItems = MutableStateFlow(false)
    val hasItems: StateFlow<Boolean> = mutableHasItems.asStateFlow()

    // Loading states
    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()

    // Current page
    private val mutablePage = MutableStateFlow(1)
    val page: StateFlow<Int> = mutablePage.asStateFlow()

    // Can load more state
    val canLoadMore: StateFlow<Boolean> = combine(mutableItems, mutableTotalRecords) { itms, total ->
        itms.size < total
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The trip opened in its detail sheet; null while none is.
    @JvmField
    val selectedResult = MutableStateFlow<BeanHistoryResult?>(null)

    private val mutableError = MutableStateFlow<Any?>(null)
    val error: StateFlow<Any?> = mutableError.asStateFlow()

    /**
     * Verifica si el evento está cerca del final de la lista para activar la carga de más eventos.
     * @param item evento actual que se está observando.
     */
    fun loadMoreIfNearEnd(item: BeanHistoryResult) {
        val currentItems = mutableItems.value
        val lastIndex = currentItems.indexOfFirst { it.id == item.id }
        
        // Triggers once the observed item is among the last five loaded; with 20 items, indexes 15
        // to 19 qualify. An item not found gives -1 and never triggers.
        if (lastIndex != -1 && lastIndex >= currentItems.size - 5) {
            viewModelScope.launch {
                // The check and the flag set below run with no suspension between them, so
                // repeated triggers while a page loads start no second request.
                if (mutableIsLoading.value || !canLoadMore.value) return@launch
                
                mutableIsLoading.value = true
                try {
                    val nextPage = mutablePage.value + 1
                    val conductorId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
                    
                    val response = historyApi.getHistory(
                        conductorId = conductorId,
                        page = nextPage,
                        pageSize = pageSize
                    )
                    
                    // Appends rather than replaces; a null results list adds nothing, and a null
                    // total keeps the previous count.
                    mutableItems.value = mutableItems.value + (response.results ?: emptyList())
                    mutableTotalRecords.value = response.totalRecords ?: mutableTotalRecords.value
                    // The page advances only after a successful response, so a failed load asks
                    // for the same page next time.
                    mutablePage.value = nextPage
                    
                } catch (e: Exception) {
                    // Silently ignore errors when loading more
                } finally {
                    mutableIsLoading.value = false
                }
            }
        }
    }

    /**
     * Refresca la lista de eventos.
     */
    fun refresh() {
        viewModelScope.launch {
            // These two flags describe the list as it was before the request and are cleared in
            // finally, so they are true only while the refresh is running.
            mutableHasItems.value = mutableItems.value.isNotEmpty()
            mutableIsEmpty.value = mutableItems.value.isEmpty()
            
            try {
                val conductorId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
                
                val response = historyApi.getHistory(
                    conductorId = conductorId,
                    page = 1,
                    pageSize = pageSize
                )
                
                // A refresh replaces the list with page one; on failure the loaded list is kept
                // and the error is exposed through error.
                mutableItems.value = response.results ?: emptyList()
                mutableTotalRecords.value = response.totalRecords ?: 0
                mutablePage.value = 1
                mutableError.value = null
            } catch (e: Exception) {
                // Keep the loaded list and expose the failure
                mutableError.value = e
            } finally {
                mutableHasItems.value = false
                mutableIsEmpty.value = false
            }
        }
    }
}
