/*
 * Holds the state of a screen for rating a service: the chosen stars, the rate options fetched for
 * the service id, which of them are visible and selected, and two comment texts. A rating of 1 to
 * 3 shows the options marked deficient, and 4 or 5 shows the rest. Changing the rating clears the
 * picks, and updateCommentState drops any pick that is no longer visible. A polling loop refreshes
 * ongoingResponse and whether a closing comment is required. sendRate checks the input and
 * launches submitRate, which builds the request from the selected visible options, sends it, and
 * then either calls onCompleteCallback or sets the error flows.
 */
package zallevio.client.app.compose.features.rate.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryRateOption
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * initialOngoingResponse, when given, seeds ongoingResponse and commentRequired before any polling
 * runs; pollIntervalSeconds sets the polling period.
 */
internal class RateViewModel(
    private val findDriverAPI: FindDriverAPI,
    private val rateAPI: RateAPI,
    private val id: String,
    initialOngoingResponse: BeanOngoingResponse?,
    private val pollIntervalSeconds: Double
) : ViewModel() {
    private val _errorFlag = MutableStateFlow(false)
    val errorFlag: StateFlow<Boolean> = _errorFlag.asStateFlow()
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Zero means no stars are chosen, and both updateVisibleOptions and sendRate treat it that
     * way; onRatingChange keeps the value within 0 to 5.
     */
    val rating = mutableIntStateOf(0)
    val allOptions = mutableStateOf<List<BeanHistoryRateOptionResponse>>(emptyList())
    val visibleOptions = mutableStateOf<List<BeanHistoryRateOptionResponse>>(emptyList())
    val selectedOptions = mutableStateOf<Set<BeanHistoryRateOptionResponse>>(emptySet())
    val optionDescription = mutableStateOf("")
    val hasCommentOption = mutableStateOf(false)
    val commentRequired = mutableStateOf(false)
    val commentText = mutableStateOf("")
    val submitting = mutableStateOf(false)

    /**
     * Set by init or by a successful poll. submitRate reads its shortId for tracking.
     */
    var ongoingResponse: BeanOngoingResponse? = null
        private set

    var onCompleteCallback: (() -> Unit)? = null

    private var pollingJob: Job? = null

    init {
        if (initialOngoingResponse != null) {
            ongoingResponse = initialOngoingResponse
            // A null flag counts as no comment required.
            commentRequired.value = initialOngoingResponse.isRequiredServiceCloseCode ?: false
            // Starts at five stars, so the non-deficient options are the ones shown first.
            rating.intValue = 5.coerceIn(0, 5)
            // allOptions is still empty at this point, so these calls leave visibleOptions empty
            // until loadRateOptionsIfNeeded fills it.
            updateVisibleOptions()
            updateCommentState()
        }
    }

    fun updateVisibleOptions() {
        val rating = rating.intValue
        if (rating <= 0) {
            visibleOptions.value = emptyList()
            return
        }
        // Rating 3 gives target true, so options with isDeficient true or null are shown; rating 4
        // shows only those with isDeficient false. An option with a null flag therefore appears
        // only for 1 to 3 stars.
        val target = rating <= 3
        visibleOptions.value = allOptions.value.filter { (it.isDeficient ?: true) == target }
    }

    /** A tapped star: the reasons picked under the old rating are dropped. */
    fun onRatingChange(value: Int) {
        rating.intValue = value.coerceIn(0, 5)
        selectedOptions.value = emptySet()
        updateVisibleOptions()
        hasCommentOption.value = false
        optionDescription.value = ""
    }

    /** Selects or clears the visible reason with this description. */
    fun onToggle(description: String) {
        val option = visibleOptions.value.firstOrNull { it.description == description } ?: return
        val selected = getSelectedOptions()
        // Toggling works by set membership, so a second tap on the same description removes the
        // option.
        selectedOptions.value = if (option in selected) selected - option else selected + option
        // When no selected option allows a comment, the free-text description is cleared so stale
        // text is not sent.
        hasCommentOption.value = visibleOptions.value.any { it.isCommentEnabled == true && it in selectedOptions.value }
        if (!hasCommentOption.value) optionDescription.value = ""
    }

    fun dismissError() {
        _errorFlag.value = false
    }

    @JvmName("currentSelectedOptions")
    fun getSelectedOptions(): Set<BeanHistoryRateOptionResponse> = selectedOptions.value

    /**
     * Fetches only while allOptions is empty. A failed fetch or an empty response leaves it empty,
     * so the next call tries again; otherwise the call just re-filters the cached list.
     */
    suspend fun loadRateOptionsIfNeeded() {
        if (allOptions.value.isNotEmpty()) {
            updateVisibleOptions()
            updateCommentState()
            return
        }
        try {
            val response = rateAPI.getRate(id)
            allOptions.value = response
            updateVisibleOptions()
            updateCommentState()
        } catch (_: Exception) {
            allOptions.value = emptyList()
            visibleOptions.value = emptyList()
        }
    }

    fun startPolling() {
        // Cancelling first keeps repeated calls from running parallel loops.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            var request: Job? = null
            while (true) {
                // Each request runs in its own coroutine, so a slow request does not stretch the
                // interval. A tick is skipped while the previous request is still running. A failed
                // request is dropped and the last ongoingResponse is kept.
                if (request?.isActive != true) request = launch {
                    val response = runCatching {
                        // With no session, an empty client id is still sent.
                        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
                        findDriverAPI.requestDriver(clientId, id)
                    }.getOrNull()

                    if (response != null) {
                        // Only a non-null response replaces the stored one, so a failed poll keeps
                        // the previous value.
                        ongoingResponse = response

                        commentRequired.value =
                            response.isRequiredServiceCloseCode ?: false
                    }
                }
                // For example, 2.5 seconds becomes 2500 ms. The loop only stops when pollingJob is
                // cancelled or viewModelScope ends.
                delay((pollIntervalSeconds * 1000).toLong())
            }
        }
    }

    fun updateCommentState() {
        // Keeps only the selections that are still visible, such as after the rating moves between
        // the two option groups.
        selectedOptions.value = getSelectedOptions().intersect(visibleOptions.value.toSet())
        hasCommentOption.value = visibleOptions.value.any {
            it.isCommentEnabled == true && getSelectedOptions().contains(it)
        }
        if (!hasCommentOption.value) {
            optionDescription.value = ""
        }
    }

    fun sendRate() {
        // Each check returns without any error signal: no rating, a required comment left blank,
        // or a selected comment option whose description is blank.
        if (rating.intValue <= 0) return
        if (commentRequired.value && commentText.value.trim().isEmpty()) return
        val commentEnabledOptions = visibleOptions.value.filter { it.isCommentEnabled == true }.toSet()
        val hasSelectedCommentOption = getSelectedOptions().any { it in commentEnabledOptions }
        if (hasSelectedCommentOption && optionDescription.value.trim().isEmpty()) return
        viewModelScope.launch { submitRate() }
    }

    private suspend fun submitRate() {
        // Blocks a second submit while one is in flight; the flag is reset in finally.
        if (submitting.value) return
        submitting.value = true

        try {
            val rateOptions = visibleOptions.value.mapNotNull { option ->
                if (!getSelectedOptions().contains(option)) {
                    null
                } else {
                    BeanHistoryRateOption(
                        id = option.id,
                        observation = if (option.isCommentEnabled == true) {
                            // Every selected comment-enabled option gets the same trimmed
                            // description text.
                            optionDescription.value.trim()
                        } else {
                            option.description
                        }
                    )
                }
            }

            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id
            val request = BeanHistoryRateRequest(
                clientId = clientId,
                options = rateOptions.ifEmpty { null },
                rating = rating.intValue.toFloat(),
                comment = if (commentRequired.value) commentText.value.trim() else null
            )

            rateAPI.submitRate(id, request)
            // Runs only after submitRate returns without throwing, just before the completion
            // callback.
            ApplicationClass.trackServiceCompleted(id, ongoingResponse?.shortId)
            onCompleteCallback?.invoke()
        } catch (e: ServerException) {
            _errorFlag.value = true
            _errorMessage.value = e.message
        } catch (e: ApiException) {
            // Code 14002 is handled as a completed rating. Any other code is shown as an error.
            when (e.connection?.code) {
                14002 -> onCompleteCallback?.invoke()

                else -> {
                    _errorFlag.value = true
                    _errorMessage.value = e.message
                }
            }
        } finally {
            submitting.value = false
        }
    }
}
