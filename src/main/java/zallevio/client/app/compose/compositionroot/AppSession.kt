package zallevio.client.app.compose.compositionroot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@Suppress("unused")
class AppSession(
    private val tripsApi: TripsAPI
) : ViewModel() {
    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState

    /**
     * The flag that several ongoing services raise, read by the root view to open the trips tab.
     */
    private val openTripsState = MutableStateFlow(false)
    val openTrips: StateFlow<Boolean> = openTripsState

    /**
     * With no replay, a value emitted before any collector subscribes is lost; the one-slot buffer
     * keeps emit from suspending on one slow collector.
     */
    private val ongoingEvents = MutableSharedFlow<BeanOngoingResponse>(extraBufferCapacity = 1)
    val ongoingFlow: SharedFlow<BeanOngoingResponse> = ongoingEvents.asSharedFlow()

    /** A program started on a route of its own (a notification's trip): its start-up fetch opens no trip. */
    var ownRoute = false

    private var bootstrapped = false
    private var bootstrapJob: Job? = null

    fun fetchHomeBootstrapIfNeeded() {
        // Every path, failures included, sets bootstrapped, so this instance never retries the
        // fetch.
        if (bootstrapped) return
        if (bootstrapJob?.isActive == true) return

        bootstrapJob = viewModelScope.launch {
            // A failing async does not cancel the scope; its exception is rethrown at await and
            // caught below.
            supervisorScope {
                try {
                    val payload = ServiceLocator.userRepository.currentSession() ?: run {
                        bootstrapped = true
                        return@supervisorScope
                    }
                    val clientId = payload.client?.id
                    if (clientId.isNullOrEmpty()) {
                        bootstrapped = true
                        return@supervisorScope
                    }

                    // Both requests run in parallel, and either failure skips the result handling.
                    val og = async { tripsApi.getTripDetail(clientId) }
                    val ou = async { tripsApi.getTripStatus(clientId) }

                    val byDetail = og.await()
                    val byStatus = ou.await()
                    bootstrapped = true

                    // Several ongoing services raise the flag; a single one is emitted (not for a program started on
                    // its own route: Back from that one reaches the home)
                    val merged = byDetail + byStatus
                    // For example, one detail plus one status gives size 2, which raises the flag and
                    // emits nothing.
                    when {
                        merged.size > 1 -> openTripsState.value = true
                        merged.isNotEmpty() && !ownRoute -> ongoingEvents.emit(merged.first())
                        else -> Unit
                    }
                } catch (_: Exception) {
                    bootstrapped = true
                } finally {
                    // Cleared on every exit, so a later call depends only on bootstrapped.
                    bootstrapJob = null
                }
            }
        }
    }

    /** Opens the page of a menu step outside the app (as the taxi menu's openUrl); no page, no step. */
    fun perform(action: RouterAction.External) = action.open()
}
