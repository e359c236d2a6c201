/*
 * Holds the trip screen's state in StateFlows and fills it from a trips API. Both load and refresh
 * run loadOnce, which sets an in-progress flag and then fetches ongoing trips, the first page of
 * bookings and upcoming trips concurrently in one supervised job. Ongoing and upcoming trips are
 * joined into one list, bookings go to a second list, and a failure keeps only its message.
 * Selecting a booking sets it and the flag that shows its detail sheet. Cancelling sends a request
 * with the client id, then drops that booking from the local list and clears the selection and
 * both sheet flags.
 */
package zallevio.client.app.compose.features.trips.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the trips screen.
 *
 *  - Loads ongoing and upcoming trips through [TripsAPI.getTripDetail] and
 *    [TripsAPI.getTripStatus], and bookings through [TripsAPI.getTrips], concurrently.
 *  - A failed load is surfaced through [errorMessageFlow].
 *  - Concurrent loads are prevented via a [Job] reference.
 *  - The selected booking can be cancelled through [cancelSelectedBooking].
 */
class TripsViewModel(
    private val api: TripsAPI,
    initialProgress: Float,
) : ViewModel() {
    /**
     * Job of the latest load; loadOnce cancels it before starting another and onCleared cancels it
     * when the ViewModel ends.
     */
    private var loadJob: Job? = null

    /**
     * Bookings are requested as page 1 of this size, and no further pages are fetched.
     */
    private val pageSize = 100

    /**
     * Ongoing trips followed by upcoming ones; each successful load replaces the whole list.
     */
    private val _trips = MutableStateFlow<List<BeanOngoingResponse>>(emptyList())
    val tripsFlow: StateFlow<List<BeanOngoingResponse>> = _trips

    private val _pendingTrips = MutableStateFlow<List<BeanHistoryResult>>(emptyList())
    val pendingTripsFlow: StateFlow<List<BeanHistoryResult>> = _pendingTrips

    private val _loadInProgress = MutableStateFlow(false)
    val loadInProgressFlow: StateFlow<Boolean> = _loadInProgress

    /**
     * Raised only when a cancellation fails, while load failures set only the message;
     * hideInfoSheet lowers it.
     */
    private val _hasError = MutableStateFlow(false)
    val hasErrorFlow = _hasError.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow = _errorMessage.asStateFlow()

    private val _canCancelBooking = MutableStateFlow(false)
    val canCancelBookingFlow: StateFlow<Boolean> = _canCancelBooking
    /** The detail sheet shows while this is true; the screen raises and lowers it. */
    val canCancelBooking get() = _canCancelBooking

    private val _selectedBooking = MutableStateFlow<BeanHistoryResult?>(null)
    val selectedBookingFlow: StateFlow<BeanHistoryResult?> = _selectedBooking

    private val _cancelInProgress = MutableStateFlow(false)
    val cancelInProgressFlow: StateFlow<Boolean> = _cancelInProgress

    private val _hasChanges = MutableStateFlow(false)
    val hasChangesFlow: StateFlow<Boolean> = _hasChanges
    /** The cancel sheet shows while this is true; the detail sheet's action raises it. */
    val hasChanges get() = _hasChanges

    /**
     * Starts at the constructor value and is not changed anywhere in this class.
     */
    private val _progress = MutableStateFlow(initialProgress)
    val progressFlow: StateFlow<Float> = _progress

    fun load() {
        viewModelScope.launch {
            loadOnce()
        }
    }

    /**
     * Runs exactly the same path as load.
     */
    fun refresh() {
        viewModelScope.launch {
            loadOnce()
        }
    }

    /**
     * Skips if a load is already in progress, clears the error message, cancels
     * [loadJob], fetches all trip lists concurrently and waits for the new load.
     */
    private suspend fun loadOnce() {
        // A call made while a load is running returns at once instead of waiting for that load.
        if (_loadInProgress.value) return
        _loadInProgress.value = true
        _errorMessage.value = null
        loadJob?.cancel()
        val job = viewModelScope.launch {
            // Inside supervisorScope a failing async child does not cancel its siblings; its
            // exception reaches the catch below through await.
            supervisorScope {
                try {
                    val userSession = ServiceLocator
                        .userRepository
                        .currentSession()
                    // Without a session or client, an empty id is passed to all three calls.
                    val userId = userSession?.client?.id ?: ""

                    val ongoingDeferred = async {
                        api.getTripDetail(userId)
                    }
                    val pendingDeferred = async {
                        val response = api.getTrips(userId, 1, pageSize)
                        response.results ?: emptyList()
                    }
                    val upcomingDeferred = async {
                        api.getTripStatus(userId)
                    }

                    // If an earlier await throws, the later results are not read and no list is
                    // updated, so the previous lists stay shown.
                    val ongoing = ongoingDeferred.await()
                    val pending = pendingDeferred.await()
                    val upcoming = upcomingDeferred.await()

                    // For example, 2 ongoing and 3 upcoming trips give a list of 5 with the
                    // ongoing ones first.
                    _trips.value = ongoing + upcoming
                    _pendingTrips.value = pending
                } catch (ce: CancellationException) {
                    // Cancelled loads are ignored.
                } catch (e: Exception) {
                    _errorMessage.value = e.message
                } finally {
                    // Runs on success, failure and cancellation alike, so the guard in loadOnce
                    // never stays set after a load ends.
                    _loadInProgress.value = false
                }
            }
        }
        loadJob = job
        // Keeps the calling coroutine suspended until the fetch job ends.
        job.join()
    }

    /** Closes the sheet that shows the last error. */
    fun hideInfoSheet() {
        _hasError.value = false
    }

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun selectBooking(result: BeanHistoryResult?) {
        val booking = result
        _selectedBooking.value = booking
        // Passing null clears the selection and hides the detail sheet.
        _canCancelBooking.value = booking != null
    }

    fun cancelSelectedBooking() {
        viewModelScope.launch {
            val booking = _selectedBooking.value ?: return@launch
            // Ignores a second cancel while one is still running.
            if (_cancelInProgress.value) return@launch
            _cancelInProgress.value = true
            try {
                val userSession = ServiceLocator
                    .userRepository
                    .currentSession()
                val request = BeanBookingCancelRequest(userSession?.client?.id)
                // A booking without an id is sent with an empty string.
                api.cancelTrip(booking.id ?: "", request)
                // Removes every booking with the cancelled id locally instead of reloading from
                // the API.
                _pendingTrips.update { current ->
                    current.filterNot { it.id == booking.id }
                }
                _selectedBooking.value = null
                _canCancelBooking.value = false
                _hasChanges.value = false
            } catch (error: Exception) {
                // Unlike a load failure, this also raises the error flag so the info sheet opens.
                _hasError.value = true
                _errorMessage.value = error.message
            } finally {
                _cancelInProgress.value = false
            }
        }
    }
}
