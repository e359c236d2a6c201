/*
 * Drives a screen that waits for a driver to be assigned to a service, polling the server at a
 * fixed interval and showing a time-based progress bar. Each poll result goes to handleOngoing,
 * which maps the status id to a phase, stops the timers and, for some outcomes, calls the
 * onOngoingUpdate or onDismissed callback after a short delay. The poll and progress jobs share
 * progressStartMillis and elapsedSeconds, so progress can resume after stopTimers. Cancelling and
 * retrying run as guarded coroutines in viewModelScope and report failures through isCancelFailed
 * and errorMessageFlow.
 */
package zallevio.client.app.compose.features.finddriver.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.features.finddriver.domain.FindDriverPhase
import zallevio.client.app.compose.features.finddriver.domain.LottieUi
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReason
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FindDriverViewModel(
    private val detailApi: DetailAPI,
    private val findDriverApi: FindDriverAPI,
    val serviceId: String,
    private val source: String?,

    val pickupCoordinate: BeanCoordinate?,
    val dropoffCoordinate: BeanCoordinate?,
    val notes: String?,
    passengers: Int?,
    val vehicleTypeId: Int?,
    private val pollIntervalSeconds: Double,
    maxPollingSeconds: Double
) : ViewModel() {

    /**
     * Called with serviceId and the poll response 3 seconds after a found-driver status arrives.
     */
    var onOngoingUpdate: ((String, BeanOngoingResponse?) -> Unit)? = null
    /**
     * Called after a successful cancel, after displayRetry, and 3 seconds after a cancelled status
     * arrives.
     */
    var onDismissed: (() -> Unit)? = null

    /**
     * Holds the single polling loop; startPolling cancels any earlier job before replacing it.
     */
    private var pollJob: Job? = null
    var progressJob: Job? = null

    /**
     * Seconds of progress from earlier runs, added by stopTimers and reset to zero by tryAgain, so
     * the bar survives a stop and restart.
     */
    var elapsedSeconds = 0.0
    /**
     * Non-null only while a progress run is active; startProgress returns early when it is set,
     * and stopTimers clears it.
     */
    var progressStartMillis: Long? = null
    /**
     * Seconds needed to fill the bar; for example, 120 seconds in total gives a progress of 0.5.
     */
    private val maxProgressSeconds = 240.0

    val title = MutableStateFlow("Buscando la unidad más cercana")
    val subtitle = MutableStateFlow("Solo tomará unos segundos")
    val progress = MutableStateFlow(0f)

    // dialog cancelación
    val showCancelDialog = MutableStateFlow(false)
    val selectedCancelReason = MutableStateFlow<BeanOngoingCancelReasons?>(null)
    val cancelComment = MutableStateFlow("")
    val isLoadingCancelReasons = MutableStateFlow(false)
    val isCancelling = MutableStateFlow(false)
    val isEnabled = MutableStateFlow(true)
    val isLoading = MutableStateFlow(false)
    val isNoDriverFound = MutableStateFlow(false)
    val isRetryAllowed = MutableStateFlow(false)
    /**
     * True only when both flags are set, which handleOngoing does for the no-driver statuses and
     * tryAgain clears after a successful retry.
     */
    val shouldShowRetry = combine(
        isNoDriverFound,
        isRetryAllowed
    ) { noDriverFound, retryAllowed ->
        noDriverFound && retryAllowed
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val phase = MutableStateFlow(FindDriverPhase.SEARCHING)

    val cancelReasons = MutableStateFlow<List<BeanOngoingCancelReasons>>(emptyList())
    val cancelReasonsMessage = MutableStateFlow<String?>(null)
    val isCommentEnabled = MutableStateFlow(false)
    val pendingReasons = MutableStateFlow<List<BeanOngoingCancelReasons>>(emptyList())

    /**
     * Gives each phase an animation name and two flags; the initial value is the same as the
     * SEARCHING entry, so the UI gets no different first frame before the map runs.
     */
    val lottieUi = phase
        .map {
            when (it) {
                FindDriverPhase.SEARCHING -> LottieUi("lottie_finding", true, true)
                FindDriverPhase.FOUND_DRIVER -> LottieUi("lottie_done", false, true)
                FindDriverPhase.NO_DRIVER -> LottieUi("lottie_error", false, true)
                FindDriverPhase.CANCELED -> LottieUi("lottie_finding", false, false)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LottieUi("lottie_finding", true, true))

    fun openCancelDialog() {
        // The dialog opens at once while the reasons load in the background, so it can briefly
        // show the previous list.
        viewModelScope.launch { loadCancelReasons() }
        showCancelDialog.value = true
    }

    val isSearching = phase.map { it == FindDriverPhase.SEARCHING }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * True for every phase except FOUND_DRIVER, including SEARCHING.
     */
    val isNotFound = phase.map { it != FindDriverPhase.FOUND_DRIVER }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Set by both a failed cancel and a failed retry, so one error dialog covers both.
     */
    private val _cancelFailed = MutableStateFlow(false)
    val isCancelFailed = _cancelFailed.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow = _errorMessage.asStateFlow()

    fun dismissCancelDialog() {
        showCancelDialog.value = false
    }

    /**
     * Only the flag is cleared; the last error message stays until the next failure replaces it.
     */
    fun dismissErrorDialog() {
        _cancelFailed.value = false
    }

    /**
     * «Cancelar» sin conductor: el servidor ya cerró la búsqueda (sin conductor), no queda nada
     * que cancelar; se deja la pantalla como tras un servicio cancelado.
     */
    fun displayRetry() {
        stopTimers()
        onDismissed?.invoke()
    }

    /**
     * «Reintentar» sin conductor: el servidor busca de nuevo (v1/ongoing/{id}/tryagain) y la
     * pantalla vuelve a buscar desde cero. Si falla, se muestra el error y sigue sin conductor.
     */
    fun tryAgain() {
        // Ignores taps while a retry is in flight. If there is no session, an empty client id is
        // sent.
        if (isLoading.value) return
        viewModelScope.launch {
            isLoading.value = true
            try {
                findDriverApi.tryAgain(ServiceLocator.userRepository.getSession()?.client?.id ?: "", serviceId)
                isNoDriverFound.value = false
                isRetryAllowed.value = false
                phase.value = FindDriverPhase.SEARCHING
                // elapsedSeconds must be zeroed before startProgress so the bar starts from 0;
                // startProgress can start a new run because stopTimers cleared progressStartMillis
                // when the no-driver status arrived.
                elapsedSeconds = 0.0
                startProgress()
                startPolling()
            } catch (e: Exception) {
                _cancelFailed.value = true
                _errorMessage.value = e.message
            } finally {
                isLoading.value = false
            }
        }
    }

    private suspend fun loadCancelReasons() {
        // Skips overlapping loads, such as when the dialog is opened twice quickly.
        if (isLoadingCancelReasons.value) return
        isLoadingCancelReasons.value = true
        try {
            val response =
                findDriverApi.getDriverStatus(serviceId)

            // lista (si viene null, usa vacía)
            cancelReasons.value = response.reasons ?: emptyList()

            // mensaje del backend
            cancelReasonsMessage.value = response.message

            // selección inicial (si hay razones)
            val firstReason = response.reasons?.firstOrNull()
            // With an empty or null list, the earlier selection and comment state are left as they
            // are.
            if (firstReason != null) {
                selectedCancelReason.value = firstReason
                isCommentEnabled.value = firstReason.isCommentEnabled == true
                // The comment is cleared when the preselected reason does not accept one, so text
                // from another reason cannot be sent.
                if (!isCommentEnabled.value) cancelComment.value = ""
            }

        } catch (_: Exception) {
            // si falla, no mostramos razones ni queda elegida la de antes
            cancelReasons.value = emptyList()
            selectedCancelReason.value = null
        } finally {
            isLoadingCancelReasons.value = false
        }
    }

    fun confirmCancel() {
        // Does nothing until a reason is selected.
        val reason = selectedCancelReason.value ?: return
        viewModelScope.launch {
            // Text is sent only when the chosen reason accepts a comment; cancelSearch then trims
            // it and sends null if it is blank.
            val comment = if (isCommentEnabled.value) cancelComment.value else null
            cancelSearch(reason, comment)
        }
    }

    private suspend fun cancelSearch(reason: BeanOngoingCancelReasons, comment: String?) {
        // Guards against a double confirm while the request is in flight.
        if (isCancelling.value) return
        isCancelling.value = true
        try {
            findDriverApi.cancelDriverSearch(
                serviceId,
                BeanOngoingCancelRequest(
                    reason = BeanOngoingCancelReason(
                        id = reason.id,
                        observation = comment?.trim()?.takeIf { it.isNotEmpty() }
                    )
                )
            )

            // Métrica: cancelación del usuario
            ApplicationClass.trackServiceCancelled(
                "cancel_search",
                serviceId,
                source
            )

            // The timers stop and the screen is dismissed only after the request succeeds and the
            // event is tracked; on failure, polling and progress keep running.
            stopTimers()
            onDismissed?.invoke()
        } catch (e: Exception) {
            _cancelFailed.value = true
            _errorMessage.value = e.message
        } finally {
            isCancelling.value = false
        }
    }

    // polling; los errores se ignoran y se reintenta en la siguiente vuelta
    private suspend fun pollOnce() {
        // Any exception from the session lookup, the request or handleOngoing is dropped, and the
        // loop tries again on its next pass.
        runCatching {
            val session = ServiceLocator.userRepository.getSession()

            val clientId = session?.client?.id ?: ""

            val response = findDriverApi.requestDriver(
                clientId = clientId,
                serviceId = serviceId
            )

            handleOngoing(response)
        }
    }

    private fun handleOngoing(resp: BeanOngoingResponse?) {
        // A null response or a null status id falls into the else branch, which leaves the state
        // unchanged so polling continues.
        val id = resp?.statusType?.id

        when (id) {

            // status para que cuando encuentre conductor de ok para navegar a la ruta
            2, 3, 4, 5, 6, 7, 14, 29 -> {
                // This runs inside pollJob, so stopTimers cancels the loop that called it. The
                // delayed callback is launched separately in viewModelScope, so it still fires
                // after that cancel.
                stopTimers()
                phase.value = FindDriverPhase.FOUND_DRIVER
                title.value = "¡Conductor encontrado!"
                subtitle.value = "Preparando tu viaje…"

                viewModelScope.launch {
                    delay(3000)
                    // ir a tu flujo OnGoing
                    onOngoingUpdate?.invoke(serviceId, resp)
                }
            }

            // mostrar opción para buscar nuevamente o cancelar
            35, 30, 31, 23 -> {
                // Métrica: no se encontró conductor
                ApplicationClass.trackServiceCancelled(
                    "no_driver_found",
                    serviceId,
                    source
                )

                // No automatic exit here; the screen waits for tryAgain or displayRetry.
                stopTimers()
                phase.value = FindDriverPhase.NO_DRIVER
                title.value = "No encontramos conductor"
                subtitle.value = "Puedes reintentar o cancelar."
                isNoDriverFound.value = true
                isRetryAllowed.value = true
            }

            // mostrar opción para salir
            27, 28, 9, 10, 11, 12, 8 -> {
                // Shows the cancelled state for 3 seconds, then calls onDismissed through a
                // coroutine outside pollJob.
                stopTimers()
                phase.value = FindDriverPhase.CANCELED
                title.value = "Servicio cancelado"
                subtitle.value = "Volverás a la pantalla anterior."
                viewModelScope.launch {
                    delay(3000)
                    onDismissed?.invoke()
                }
            }

            else -> Unit
        }
    }

    /**
     * Every 300 ms the loop works out total = elapsedSeconds + seconds in the current run. For
     * example, 60 stored plus 30 running is 90, and 90 / 240 = 0.375, which selects the middle
     * texts.
     */
    fun startProgress() {
        if (progressStartMillis != null) return
        progressStartMillis = System.currentTimeMillis()

        progressJob?.cancel()
        progressJob = null

        progressJob = viewModelScope.launch {
            while (isActive) {
                val startMs = progressStartMillis
                val elapsedInRun = if (startMs != null) {
                    (System.currentTimeMillis() - startMs) / 1000.0
                } else {
                    0.0
                }

                val total = elapsedSeconds + elapsedInRun

                // The fraction is clamped to 0..1, so the bar stops at full after 240 seconds
                // while the loop keeps running.
                val fraction = minOf(1.0, total / maxProgressSeconds).coerceAtLeast(0.0)
                progress.value = fraction.toFloat()

                // Below 0.33, 0.33 to 0.66, and 0.66 or more pick the three title and subtitle
                // pairs; these overwrite title and subtitle on every tick until the job is
                // cancelled.
                if (fraction < 0.33) {
                    title.value = "Buscando la unidad más cercana"
                    subtitle.value = "Solo tomará unos segundos"
                } else if (fraction < 0.66) {
                    title.value = "Tenemos alta demanda"
                    subtitle.value = "Estamos buscando la unidad para su servicio"
                } else {
                    title.value = "Seguimos buscando conductor"
                    subtitle.value = "Esto puede tardar unos minutos más"
                }

                delay(300)
            }
        }
    }

    /**
     * The first poll runs at once, then the loop waits between polls; for example, an interval of
     * 2.5 seconds gives a 2500 ms delay.
     */
    fun startPolling() {
        pollJob?.cancel()
        pollJob = null

        pollJob = viewModelScope.launch {
            if (!isActive) return@launch
            pollOnce()

            while (true) {
                // delay is where cancelling pollJob ends the loop, including a cancel made by
                // stopTimers from within handleOngoing.
                delay((pollIntervalSeconds * 1000).toLong())
                if (!isActive) break
                pollOnce()
            }
        }
    }

    /**
     * Adds the current run to elapsedSeconds before clearing the start time, so a later
     * startProgress continues from the same point; for example, stopping 45 seconds after starting
     * adds 45.
     */
    fun stopTimers() {
        pollJob?.cancel()
        pollJob = null

        progressStartMillis?.let { startMs ->
            elapsedSeconds += (System.currentTimeMillis() - startMs) / 1000.0
            progressStartMillis = null
        }

        progressJob?.cancel()
        progressJob = null
    }
}
