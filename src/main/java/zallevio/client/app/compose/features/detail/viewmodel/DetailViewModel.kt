/*
 * Drives the ride detail screen, from the offers for a route to a booking request. The constructor
 * seeds the offer list, the selected offer, the footer and the other-user flag through bootstrap,
 * and later offer responses go through applyOfferList. Dozens of state flows hold the flags and
 * values the screen reads and writes, and the RouteReviewCoordinator holds the shared trip
 * context: origin, destinations, schedule, booking fields and selected offer. confirmBooking runs
 * local checks, then checks for active services, then calls doBooking, which may first re-price
 * immediate rides and then either routes to the trip or shows a scheduled-booking dialog. Failures
 * turn into a simple alert and, from confirmBooking, a re-price.
 */
package zallevio.client.app.compose.features.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.compose.features.trips.viewmodel.TripsMode
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.BookingRequestBuilder
import zallevio.client.app.compose.core.stores.OfferRequestBuilder
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.designsystem.components.SheetDetent
import zallevio.client.app.compose.features.detail.domain.FooterBarProps
import zallevio.client.app.compose.features.detail.domain.PaymentDisplayMapper
import zallevio.client.app.compose.features.detail.domain.PriceChangedError
import zallevio.client.app.compose.features.detail.domain.RideShortDateFormatter
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingRequest
import zallevio.client.logic.model.bean.common.BeanCoordinate
import com.google.android.gms.maps.model.LatLng
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * reservationMinLeadMinutesInt is the lead time that isAfterMinLead adds to the current minute.
 * disableReservationTime hides the footer date outside the airport category.
 */
class DetailViewModel(
    private val coordinator: RouteReviewCoordinator,
    private val routeReviewAPI: RouteReviewAPI,
    private val detailAPI: DetailAPI,
    initialOffer: BeanOfferResponse,
    reservationMinLeadMinutes: Double,
    private val disableReservationTime: Boolean,
    val reservationMinLeadMinutesInt: Int
) : ViewModel() {

    // serviceId, shortId, origin, lastDestination, encodedPolyline, paymentId, serviceTypeId
    var router: ((String, String, BeanCoordinate, BeanCoordinate, String, Int, Int) -> Unit)? = null
    /** Opens the trips screen (map or list) once a booking is made; see tripsModeHandler. */
    var contentHost: ((TripsMode) -> Unit)? = null
    var routerAction: RouterAction? = null

    var onCreateBooking: (() -> Unit)? = null
    var onActiveServiceResponse: (() -> Unit)? = null

    data class SimpleAlert(val title: String, val message: String)

    /**
     * Counts of immediate and reserved services that updateOngoingActive reports as still active.
     * A non-null value stops confirmBooking before it books.
     */
    data class ActiveDialog(
        val immediate: Int,
        val reservations: Int
    )

    /**
     * In doBooking, serviceId is filled with the response's shortId, not its serviceId.
     */
    data class ScheduledCreatedDialog(
        val serviceId: String,
        val scheduledAt: Date
    )

    data class ServiceConfirmDialog(val message: String)

    /**
     * Set for the length of confirmBooking, forceConfirm and a re-price; each finally block sets
     * it back to false.
     */
    val isLoading = MutableStateFlow(false)
    val currentSheetDetent = MutableStateFlow(SheetDetent.Collapsed)

    val passengercount = MutableStateFlow(0)

    /**
     * Offers as shown, with the default pick moved to index 0; offerList keeps the raw response.
     */
    val offers = MutableStateFlow<List<BeanOffer>>(emptyList())

    val footerProps = MutableStateFlow(
        FooterBarProps(
            paymentIcon = R.drawable.ui_cash,
            dateText = "—",
            paymentText = "—"
        )
    )

    val showPaymentChangedSheet = MutableStateFlow(false)

    /**
     * One slot of buffer lets an emit complete while a collector is busy with the previous event.
     */
    private val _events = MutableSharedFlow<BottomUiEvent>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    val isRepricing = MutableStateFlow(false)

    val showCancelAlert = MutableStateFlow(false)
    val showSplitFareAlert = MutableStateFlow(false)
    val showAgendarDialog = MutableStateFlow(false)
    val showConfirmDialog = MutableStateFlow(false)
    val showChooseRideSheet = MutableStateFlow(false)
    val showSearchScreen = MutableStateFlow(false)
    val showRequestServiceSheet = MutableStateFlow(false)

    val notesText = MutableStateFlow("")
    val isDestinationTyping = MutableStateFlow(false)
    val isBilling = MutableStateFlow(false)

    /**
     * Replaced with a new random value on every bootstrap and applyOfferList, so each offer load
     * gets its own id.
     */
    val requestId = MutableStateFlow(UUID.randomUUID())

    val showAlert = MutableStateFlow(false)
    val simpleAlert = MutableStateFlow<SimpleAlert?>(null)

    val activeDialog = MutableStateFlow<ActiveDialog?>(null)

    val scheduledCreatedDialog = MutableStateFlow<ScheduledCreatedDialog?>(null)

    /**
     * Holds the raw response whose offerBasedOnPayment feeds coordinator.selectOffer, the footer,
     * the other-user flag and the router's payment id.
     */
    val offerList = MutableStateFlow<BeanOfferResponse?>(initialOffer)

    val showOtherUserAlert = MutableStateFlow(false)
    val showAgendarAlert = MutableStateFlow(false)

    val searchQuery = MutableStateFlow("")
    val searchResults = MutableStateFlow<List<BeanProfileCostCenterResponse>>(emptyList())
    val isSearching = MutableStateFlow(false)
    /** The cost center picked in the picker sheet, before it is confirmed. */
    val selectedCostCenter = MutableStateFlow<BeanProfileCostCenterResponse?>(null)
    /** True while the detail screen is shown. */
    val isReady = MutableStateFlow(false)
    /** Whether the dial-code chooser is shown. */
    val showChooseDialog = MutableStateFlow(false)

    /**
     * Takes the coordinator's passenger value once at construction. Later changes in the
     * coordinator do not reach this flow.
     */
    val selectedPassenger = MutableStateFlow(coordinator.selectedPassengerInfo.value)

    private val vehicleAttributes: List<BeanOfferVehicleAttribute> =
        initialOffer.vehicleAttributes ?: emptyList()

    // Names of the selected vehicle attributes, comma separated, or null when none are selected
    val vehicleAttributeSummary: StateFlow<String?> = coordinator.selectedVehicleAttributeIds
        .map { ids ->
            vehicleAttributes
                .filter { ids?.contains(it.id) == true }
                .mapNotNull { it.name }
                .takeIf { it.isNotEmpty() }
                ?.joinToString(", ")
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(2000),
            null
        )

    private val _otherUserSupported = MutableStateFlow(false)
    val otherUserSupported = _otherUserSupported.asStateFlow()

    val savedLocations = MutableStateFlow<List<Any>>(emptyList())
    val showSavedLocations = MutableStateFlow(true)

    private var searchJob: Job? = null
    private var repriceJob: Job? = null

    val serviceConfirmAlert = MutableStateFlow<ServiceConfirmDialog?>(null)

    /** Detail screen states that only the screen reads and sets. */
    val isMapFollowing = MutableStateFlow(true)
    val showTopInfo = MutableStateFlow(false)
    val sheetHeight = MutableStateFlow(0)
    val promotions = MutableStateFlow<List<BeanPromo>>(emptyList())
    val promoMessage = MutableStateFlow<String?>(null)
    val mapMarkers = MutableStateFlow<List<LatLng>>(emptyList())
    /**
     * Same single-slot buffer as the events flow.
     */
    val cameraUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showAliasDialog = MutableStateFlow(false)
    val showTimePickerDialog = MutableStateFlow(false)
    val showCouponSheet = MutableStateFlow(false)
    val showContactSheet = MutableStateFlow(false)

    /**
     * The screen passes true when the recenter button should show, which means the map has stopped
     * following.
     */
    fun onMapCameraMoved(showRecenter: Boolean) { isMapFollowing.value = !showRecenter }
    fun dismissAliasDialog() { showAliasDialog.value = false }
    fun dismissOtherUserSheet() { showOtherUserAlert.value = false }
    fun dismissUpdateDateDialog() { showAgendarAlert.value = false }
    fun dismissTimePickerDialog() { showTimePickerDialog.value = false }
    fun dismissSuccessDialog() { showAlert.value = false }
    fun dismissCouponSheet() { showCouponSheet.value = false }
    fun dismissContactSheet() { showContactSheet.value = false }

    /**
     * Placed after every field declaration because bootstrap reads offerList, coordinator-backed
     * flows and footerProps. Kotlin runs initializers in source order, so an earlier position
     * would see them uninitialized.
     */
    init {
        bootstrap(initialOffer)
    }

    /**
     * Unlike applyOfferList, this path sorts the offers. The sort is stable, so offers with the
     * same error status keep their server order.
     */
    private fun bootstrap(initial: BeanOfferResponse) {
        // Offers without an error come first
        val sorted = (initial.offers ?: emptyList()).sortedByDescending { it.error == null }

        val offer = pickDefaultOffer(sorted)
        if (offer != null) {
            // offerList still holds initialOffer here, so its payment entry goes to the
            // coordinator along with the picked offer.
            coordinator.selectOffer(offer, offerList.value?.offerBasedOnPayment)
            offers.value = moveOfferToFront(sorted, offer)
        } else {
            offers.value = sorted
        }

        // Runs after selectOffer so the flag reads whatever selection selectOffer left in the
        // coordinator.
        updateOtherUserSupportFlag()
        updateFooter(initial)

        requestId.value = UUID.randomUUID()
    }

    /**
     * Stores the response first because selectOffer's argument, updateOtherUserSupportFlag and
     * updateFooter all read offerList or the response. A null response empties the list and clears
     * the selection-dependent payment data.
     */
    fun applyOfferList(resp: BeanOfferResponse?) {
        offerList.value = resp

        val available = resp?.offers ?: emptyList()

        val offer = pickDefaultOffer(available)
        if (offer != null) {
            coordinator.selectOffer(offer, offerList.value?.offerBasedOnPayment)
            offers.value = moveOfferToFront(available, offer)
        } else {
            offers.value = available
        }

        updateOtherUserSupportFlag()
        updateFooter(resp)

        requestId.value = UUID.randomUUID()
    }

    companion object {
        /**
         * The order is: a price check for immediate rides, building the request from the
         * coordinator's booking, the createBooking call, then a branch on whether the ride is
         * scheduled. Exceptions from the price check or the API go to the caller.
         */
        suspend fun doBooking(
            vm: DetailViewModel,
            client_id: String,
            company_id: String
        ) {
            val coordinator = vm.getCoordinator()

            val isAgendado = coordinator.offerContext.value.scheduledAt != null

            // A scheduled ride skips the price check. For an immediate ride, a price change ends
            // the booking with PriceChangedError before any request is sent.
            if (!isAgendado) {
                vm.validatePriceBeforeBookingOrThrow()
            }

            val booking = coordinator.booking.value

            val scheduledAt = coordinator.offerContextState.value.scheduledAt
            // Without a schedule, the request uses the current time in the system zone.
            val dateForBackend = scheduledAt?.let {
                ZonedDateTime.ofInstant(it, ZoneId.systemDefault())
            } ?: ZonedDateTime.now()
            val isImmediate = (scheduledAt == null)

            val reqDate = BeanBookingRequest()
            reqDate.clientId = client_id
            reqDate.companyId = company_id
            reqDate.request_by = client_id
            reqDate.dateTime =
                BookingRequestBuilder.dateTimeFormatter.format(dateForBackend)
            reqDate.immediate = isImmediate

            reqDate.referenceId = booking.referenceId
            reqDate.dynamicFields = booking.dynamicFields
            reqDate.cost_center_id = booking.costCenterId
            reqDate.forOtherUser = booking.forOtherUser

            reqDate.courierInfo = booking.courierInfo
            reqDate.cargoInfo = booking.cargoInfo

            reqDate.flight = booking.flight

            reqDate.placePickUpEntranceId = booking.placePickUpEntranceId

            // Null or empty references are not copied, so the request keeps its default for that
            // field.
            if (!booking.references.isNullOrEmpty()) {
                reqDate.references = booking.references
            }

            val response =
                vm.detailAPI.createBooking(reqDate) // BeanBookingRequest -> BeanBookingResponse

            // Re-read after the network call to pick which outcome to show.
            val scheduledAtAfterRequest = coordinator.offerContext.value.scheduledAt

            if (scheduledAtAfterRequest == null) {
                // Each elvis return ends the booking with no tracking and no navigation when that
                // value is missing, even though the booking was already created.
                val serviceId = response.serviceId ?: return
                val short = response.shortId ?: return
                val origin = coordinator.origin() ?: return
                val destination = coordinator.destinations().lastOrNull() ?: return
                val selectedRide = coordinator.selectedOffer.value ?: return
                val enc = selectedRide.polylineRoute ?: return
                val offerBasedOnPayment = vm.offerList.value?.offerBasedOnPayment?.id ?: return
                val serviceTypeId = selectedRide.serviceType?.id ?: return

                ApplicationClass.trackServiceRequested(response, "immediate")

                vm.router?.invoke(
                    serviceId,
                    short,
                    origin,
                    destination,
                    enc,
                    offerBasedOnPayment,
                    serviceTypeId
                )

                return
            }

            ApplicationClass.trackServiceRequested(response, "scheduled")

            val shortId = response.shortId
            val fechaHora = coordinator.offerContext.value.scheduledAt?.let {
                Date.from(it)
            }

            // Without a short id or a date, only the generic success alert can be shown.
            if (shortId.isNullOrEmpty() || fechaHora == null) {
                vm.showAlert("Reserva creada", "Tu reserva fue creada correctamente.")
            } else {
                vm.scheduledCreatedDialog.value = ScheduledCreatedDialog(
                    serviceId = shortId,
                    scheduledAt = fechaHora
                )
            }
        }
    }

    /**
     * Checks run in this order, and each failure shows an alert or a sheet and returns: no offers,
     * no selection, reservation or immediate not allowed for the offer, required fields missing
     * when booking for another user, and schedule before the minimum lead. After that comes a
     * server check for active services, then doBooking.
     */
    fun confirmBooking() {
        if (offers.value.isEmpty()) {
            showAlert("Ups", "No hay servicios disponibles en este momento")
            return
        }

        val selected = coordinator.selectedOffer.value
        if (selected == null) {
            showAlert(
                "Ups",
                "No hay servicios disponibles para la configuración seleccionada de pasajeros y equipaje."
            )
            return
        }

        // A null reservationEnable or immediatedEnable counts as allowed; only an explicit false
        // blocks.
        if (selected.reservationEnable == false && coordinator.offerContext.value.scheduledAt != null) {
            showAlert("Ups", "No se puede programar reservas para este servicio")
            return
        }

        if (selected.immediatedEnable == false && coordinator.offerContext.value.scheduledAt == null) {
            showAlert("Ups", "Este servicio requiere una reserva programada")
            return
        }

        if (coordinator.isBusinessMode()) {
            // The isBusinessMode call repeats the enclosing check, so this value equals
            // forOtherUser.value.
            val isForOtherUser = coordinator.isBusinessMode() &&
                    coordinator.forOtherUser.value

            var hasMissingRequiredFields = false
            if (isForOtherUser) {
                val bookingFieldIds = coordinator.booking.value.dynamicFields
                    .orEmpty()
                    .map { it.id }
                    .toSet()

                // Example: required {a, b} and booking fields {a} leave {b}, so the other-user
                // sheet opens.
                val requiredFieldIds = coordinator.profileDynamicFields.value
                    .filter { it.isRequired == true }
                    .map { it.id }
                    .toSet()

                // Required fields that the booking does not fill yet
                hasMissingRequiredFields =
                    (requiredFieldIds - bookingFieldIds).isNotEmpty()
            }

            if (hasMissingRequiredFields) {
                showOtherUserAlert.value = true
                return
            }
        }

        coordinator.offerContext.value.scheduledAt?.let { dateRaw ->
            val date = Date.from(dateRaw)

            if (!isAfterMinLead(date)) {
                showAgendarAlert.value = true
                return
            }
        }

        // Without a session the method returns with no alert and no loading state.
        val client_id = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val company_id = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return

        viewModelScope.launch {
            isLoading.value = true
            try {
                val req = BeanProfileOngoingActiveRequest()
                req.origin = coordinator.origin()
                req.destinations = coordinator.destinations()

                val active = detailAPI.updateOngoingActive(client_id, company_id, req)

                val immediate = active.total_count_immediate ?: 0
                val reservation = active.total_count_reservation ?: 0

                // Any active immediate or reserved service shows ActiveDialog instead of booking;
                // forceConfirm is the path that books anyway.
                if ((immediate + reservation) != 0) {
                    activeDialog.value = ActiveDialog(immediate, reservation)
                    return@launch
                }

                doBooking(this@DetailViewModel, client_id, company_id)
            } catch (e: PriceChangedError) {
                showAlert(
                    "El precio ha cambiado",
                    "El costo de tu viaje se actualizó. Estamos obteniendo una nueva oferta para ti."
                )
                repriceIfNeeded()
            } catch (e: Exception) {
                showAlert("Info", e.message ?: "")
                repriceIfNeeded()
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Books without the active-services check and without re-pricing on failure. It still runs
     * doBooking's own price check for immediate rides.
     */
    fun forceConfirm() {
        val client_id = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val company_id = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return

        viewModelScope.launch {
            isLoading.value = true
            try {
                doBooking(this@DetailViewModel, client_id, company_id)
            } catch (e: Exception) {
                showAlert("Info", e.message ?: "")
            } finally {
                isLoading.value = false
            }
        }
    }

    fun getCoordinator(): RouteReviewCoordinator = coordinator

    fun updateFooter(response: BeanOfferResponse?) {
        // The airport category always shows a date or "Inmediato". Other categories show one only
        // in business mode with reservation time enabled, and null otherwise.
        val scheduledAt = when (coordinator.category.value) {
            RideCategory.AIRPORT ->
                coordinator.offerContext.value.scheduledAt?.let { instant ->
                    RideShortDateFormatter.shortFormatter
                        .withLocale(Locale.getDefault())
                        .format(instant)
                } ?: "Inmediato"
            else ->
                if (coordinator.isBusinessMode() && !disableReservationTime) {
                    coordinator.offerContext.value.scheduledAt?.let { instant ->
                        RideShortDateFormatter.shortFormatter
                            .withLocale(Locale.getDefault())
                            .format(instant)
                    } ?: "Inmediato"
                } else {
                    null
                }
        }
        // The mapper returns a pair of payment text and drawable id, used as first and second
        // below.
        val payment = PaymentDisplayMapper.mapPaymentDisplay(response?.offerBasedOnPayment, coordinator.paymentCard.value)

        footerProps.value = FooterBarProps(
            paymentIcon = payment.second,
            dateText = scheduledAt,
            paymentText = payment.first
        )
    }

    /**
     * Cancels any running re-price so only the newest request can apply offers. isRepricing is
     * reset at once, and stays false if there is no session.
     */
    fun repriceIfNeeded() {
        repriceJob?.cancel()
        repriceJob = viewModelScope.launch {
            isRepricing.value = false

            val client_id = ServiceLocator.userRepository.currentSession()?.client?.id ?: return@launch
            val company_id = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return@launch

            isLoading.value = true
            isRepricing.value = true
            try {
                val req = OfferRequestBuilder.buildRequest(
                    client_id,
                    company_id,
                    null,
                    coordinator
                )

                val response = routeReviewAPI.submitOffer(req)
                applyOfferList(response)

                // These coordinator flags are cleared only after the new offers have been applied.
                coordinator.offerContext.value.needsReprice = false
                coordinator.offerContext.value.needsPromoRecheck = false
            }
            catch (ce: CancellationException) {
                throw ce
            }
            catch (e: Exception) {
                showAlert("Info", e.message ?: "")
            } finally {
                isLoading.value = false
                // A cancelled job leaves isRepricing alone so it does not clear the flag for the
                // job that replaced it. isLoading is still reset either way.
                if (isActive) isRepricing.value = false
            }
        }
    }

    /**
     * Matches by referenceId and keeps the order of the rest, so [A, B, C] with C selected becomes
     * [C, A, B]. If no match is found, the input list is returned unchanged.
     */
    fun moveOfferToFront(
        list: List<BeanOffer>,
        selected: BeanOffer
    ): List<BeanOffer> {
        val idx = list.indexOfFirst {
            it.referenceId == selected.referenceId
        }
        if (idx < 0) return list

        return list.toMutableList().apply {
            add(0, removeAt(idx))
        }
    }

    /**
     * Prefers an enabled offer with the same service type as the current selection, so reloads
     * keep the user's choice. When nothing is selected, preferred is null, so the first enabled
     * offer with no service type id wins if one exists. Otherwise the first enabled offer is
     * picked. Null means no offer is enabled.
     */
    fun pickDefaultOffer(list: List<BeanOffer>): BeanOffer? {
        val enabled = list.filter { it.isEnabled }
        if (enabled.isEmpty()) return null

        val preferred = coordinator.selectedOffer.value?.serviceType?.id
        return enabled.firstOrNull { it.serviceType?.id == preferred }
            ?: enabled.first()
    }

    /**
     * Each call cancels the previous search. A missing session sends empty ids rather than
     * skipping the call, and any failure gives an empty result list.
     */
    fun search() {
        val query = searchQuery.value.trim()
        isSearching.value = true
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val client_id = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
                val company_id = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""
                searchResults.value = detailAPI.getBookingDetail(client_id, company_id, query)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                searchResults.value = emptyList()
            } finally {
                // A superseded search leaves isSearching true for the search that replaced it.
                if (isActive) isSearching.value = false
            }
        }
    }

    /**
     * Both flows are set so the dialog has content when showAlert turns true.
     */
    fun showAlert(title: String, message: String) {
        simpleAlert.value = SimpleAlert(title, message)
        showAlert.value = true
    }

    fun updateOtherUserSupportFlag() {
        val offer = offerList.value
        val selected = coordinator.selectedOffer.value
        val paymentSupports = offer?.offerBasedOnPayment?.isEnableRequestOtherUser == true
        val serviceTypeSupports = selected?.serviceType?.isEnableRequestOtherUser == true
        // True only when both the payment entry and the selected service type allow it; null on
        // either side counts as false.
        _otherUserSupported.value = paymentSupports && serviceTypeSupports
    }

    /**
     * Asks for a fresh offer limited to the selected service type and compares its first offer's
     * estimate to the current one. Any missing session, service type, offer or estimate returns
     * without throwing, so booking goes ahead.
     */
    suspend fun validatePriceBeforeBookingOrThrow() {
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return

        val serviceTypeId = coordinator.selectedOffer.value?.serviceType?.id ?: return

        val reqDate = OfferRequestBuilder.buildRequest(
            clientId,
            companyId,
            serviceTypeId,
            coordinator
        )

        val response = routeReviewAPI.submitOffer(reqDate)
        val newOffer = response.offers?.firstOrNull() ?: return

        val oldCents = coordinator.selectedOffer.value?.priceEstimate
        val newCents = newOffer.priceEstimate

        if (oldCents != null && newCents != null) {
            val tolerance = 0.009

            // Example: 12.50 against 12.509 differs by 0.009 and passes, while 12.50 against 12.51
            // differs by 0.01 and throws.
            if (abs(oldCents - newCents) > tolerance) {
                throw PriceChangedError()
            }
        }
    }

    fun isAfterMinLead(date: Date): Boolean {

        // Seconds and nanos are cut before adding the lead. At 10:07:42 with a 30-minute lead, the
        // limit is 10:37:00: a time of 10:37:00 passes and 10:36:59 fails.
        val minLeadTime = LocalDateTime.now()
            .withSecond(0)
            .withNano(0)
            .plusMinutes(reservationMinLeadMinutesInt.toLong())

        // Compared as local times in the system zone, the same zone that doBooking uses.
        val scheduled = date.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()

        return !scheduled.isBefore(minLeadTime)
    }

    override fun onCleared() {

    }
}
