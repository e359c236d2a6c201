/*
 * Keeps the state of an ongoing-trip screen as Compose state and flows, all rebuilt from one trip
 * response at a time. applyResponse maps that response into driver, vehicle, address, info, option
 * and footer fields. Its status id then either chooses a phase and header or fires one of the
 * owner's callbacks. Responses arrive from the constructor, from a repeating poll started by
 * startPolling, and from push events for this trip; the last two go through pollOnce, whose
 * sequence numbers keep an older response from overwriting a newer one. Cancelling takes two
 * steps, tapCancel loading reasons and confirmCancel sending one, while shareTrip fetches a share
 * link separately.
 */
package zallevio.client.app.compose.features.trip.viewmodel

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.app.compose.designsystem.components.TwoStatePanelState
import zallevio.client.app.compose.features.detail.domain.PaymentDisplayMapper
import zallevio.client.app.compose.features.trip.domain.OngoingInfo
import zallevio.client.app.compose.features.trip.domain.OngoingOptions
import zallevio.client.app.compose.features.trip.domain.OngoingOptionsDetail
import zallevio.client.app.compose.features.trip.domain.TripHeaderModel
import zallevio.client.app.compose.features.trip.domain.TripPhase
import zallevio.client.app.util.getActiveAddress
import zallevio.client.app.util.getCardBrandIcon
import zallevio.client.app.util.getPaymentTypeIcon
import zallevio.client.app.util.getVehicleIcon
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReason
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Constructor values: pollIntervalSeconds sets the gap between polls, initialSplice seeds
 * spliceState, and canShare adds the share option. freeWaitMinutes goes into the arriving header
 * text, and currentZoneId is compared with the first stop's zone to lock that stop on trips that
 * are not immediate. tripId identifies the trip in every request and filters push events.
 */
class TripViewModel(
    private val findDriverAPI: FindDriverAPI,
    private val tripAPI: TripAPI,
    val tripId: String,
    initialResponse: BeanOngoingResponse?,
    private val pollIntervalSeconds: Double,
    initialSplice: String?,
    private val canShare: Boolean,
    private val freeWaitMinutes: Int,
    private val currentZoneId: Int
) : ViewModel() {

    val busyFlow = MutableStateFlow(false)

    data class InfoItem(val icon: Int, val title: String, val subtitle: String?)

    data class DestItem(val id: String, val title: String, val subtitle: String, val change: Boolean)

    val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events = eventFlow.asSharedFlow()

    /**
     * Set by the owner after construction. The init block runs applyResponse before any of these
     * can be assigned, so an initial response in a status that would fire one invokes nothing;
     * later responses do.
     */
    var onPickupCallback: (() -> Unit)? = null
    var onServiceCallback: (() -> Unit)? = null
    var onCompleteCallback: (() -> Unit)? = null

    data class SharePayload(val url: String?, val message: String?, val expireIn: Int?)

    /**
     * Null until shareTrip succeeds, and set back to null when a later shareTrip call fails.
     */
    val shareState = mutableStateOf<SharePayload?>(null)

    val phaseState = mutableStateOf(TripPhase.ON_THE_WAY)
    /**
     * Placeholder with an empty title; init replaces it through setPhase or updateHeader, except
     * when the initial response has a status outside 2 to 7, which leaves it until a later
     * response reaches one of those.
     */
    val headerState = mutableStateOf(TripHeaderModel("", null, TripHeaderModel.Accessory.None, null))
    val topSpacing = mutableStateOf<Dp>(0.dp)
    val sheetHeight = mutableStateOf<Dp>(0.dp)
    /**
     * Title, subtitle and action label for the current phase; Compose recomputes the triple only
     * when phaseState changes. The last phase is the only one whose action label is "Propinar".
     */
    val phaseVal by derivedStateOf {
        when (phaseState.value) {
            TripPhase.ON_THE_WAY -> Triple("Conductor en camino", "El conductor ha salido de su ubicación hacia el punto de partida.", "Rastrear")
            TripPhase.ARRIVING_LEFT -> Triple("Conductor próximo a llegar", "El conductor está a dos cuadras del punto de partida.", "Rastrear")
            TripPhase.EN_ROUTE -> Triple("Conductor en ruta", "El conductor se dirige a tu destino.", "Rastrear")
            TripPhase.ARRIVED_TO_DEST -> Triple("Conductor en destino", "Has llegado a tu destino", "Propinar")
        }
    }

    val vehicleFullNameState = mutableStateOf<String?>("")
    val licensePlateState = mutableStateOf<String?>("")
    val vehicleTypeIdState = mutableStateOf<Int?>(null)
    val vehicleColorState = mutableStateOf<String?>(null)
    val driverAnimatedPictureState = mutableStateOf<String?>(null)
    val driverPictureState = mutableStateOf<String?>(null)
    val driverNameState = mutableStateOf<String?>("")
    val driverRatingState = mutableStateOf<String?>("")
    val destinationTitleState = mutableStateOf<String?>("")
    val etaState = mutableStateOf<String?>(null)
    val pendingTipState = mutableStateOf<String?>(null)
    val pendingRouteState = mutableStateOf<String?>(null)

    val isImmediateState = mutableStateOf<Boolean?>(false)
    val addressesState = mutableStateOf<List<BeanOngoingAddress?>?>(emptyList())
    val infoState = mutableStateOf<List<OngoingInfo>?>(emptyList())
    val courierInfoState = mutableStateOf<List<OngoingInfo>?>(emptyList())
    val flightInfoState = mutableStateOf<List<OngoingInfo>?>(emptyList())
    val optionsState = mutableStateOf<List<OngoingOptionsDetail>?>(emptyList())
    /**
     * Seeded from the constructor; applyResponse never writes new text here, it only keeps or
     * clears what is already there.
     */
    val spliceState = mutableStateOf<String?>(initialSplice)
    val tripStartCodeState = mutableStateOf<String?>(null)
    /**
     * Receives the service type's isRestrictedAddNewDestination value unchanged, or false without
     * a service type; compare canAddStopState, which is true only when that flag is explicitly
     * false.
     */
    val canAddDestinationState = mutableStateOf<Boolean?>(false)

    val pickupTitleState = mutableStateOf<String?>("")
    val pickupSubtitleState = mutableStateOf<String?>("")
    val destItemsState = mutableStateOf<List<DestItem>>(emptyList())
    val infoItemsState = mutableStateOf<List<InfoItem>>(emptyList())
    val courierItemsState = mutableStateOf<List<InfoItem>>(emptyList())
    val flightItemsState = mutableStateOf<List<InfoItem>>(emptyList())

    // Trip panel footer
    val paymentState = mutableStateOf("" to 0)
    /**
     * Shows "—" until a response with a price arrives.
     */
    val priceState = mutableStateOf<String?>("—")
    val priceUndiscountedState = mutableStateOf<String?>(null)
    val showPaymentState = mutableStateOf<Boolean?>(false)
    val canAddStopState = mutableStateOf<Boolean?>(false)
    val promoCodeState = mutableStateOf<String?>(null)
    val isCancelableState = mutableStateOf<Boolean?>(false)
    val vehicleIconState = mutableStateOf<Int?>(null)
    val vehicleIconLargeState = mutableStateOf<Int?>(null)

    // Raw response flow
    private val _responseFlow = MutableStateFlow<BeanOngoingResponse?>(initialResponse)
    /**
     * Read-only view of the last applied response; performCancel reads its shortId for tracking.
     */
    val responseFlow: StateFlow<BeanOngoingResponse?> = _responseFlow.asStateFlow()

    val panelState = mutableStateOf(TwoStatePanelState.COMPACT)
    val isReadyState = mutableStateOf<Boolean?>(false)

    // Cancel dialog states
    val cancelRequestedState = mutableStateOf<Boolean?>(false)
    /**
     * Guards loadCancelReasons against a second load while one is running.
     */
    val cancelLoadingState = mutableStateOf<Boolean?>(false)
    /**
     * Guards performCancel the same way; it is cleared in finally, so a failed cancel can be
     * retried.
     */
    val cancelInFlightState = mutableStateOf(false)

    val reasonsState = mutableStateOf<List<BeanOngoingCancelReasons>?>(emptyList())
    val reasonsMessageState = mutableStateOf<String?>(null)
    val selectedReasonState = mutableStateOf<BeanOngoingCancelReasons?>(null)
    val commentState = mutableStateOf<String?>("")
    val commentEnabledState = mutableStateOf<Boolean?>(false)
    /**
     * Becomes true when the cancel request throws, set together with errorMessageFlow.
     */
    val cancelFailedFlow = MutableStateFlow(false)
    val cancelFailed: StateFlow<Boolean> = cancelFailedFlow.asStateFlow()
    /**
     * Shared by the cancel and reason-loading paths; it holds the exception message, which may
     * itself be null.
     */
    val errorMessageFlow = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = errorMessageFlow.asStateFlow()

    /**
     * Handle of the repeating poll loop; startPolling replaces it. Cancelling it stops new ticks
     * but not polls already launched.
     */
    var pollingJob: Job? = null
    /**
     * pollSeq numbers every pollOnce call, from the loop and from push events alike;
     * appliedPollSeq is the number of the last response applied. Example: polls 3 and 4 start, 4
     * returns first and is applied, then 3 returns and is dropped because 3 is not above 4.
     */
    private var pollSeq = 0
    private var appliedPollSeq = 0

    /**
     * With an initial response the screen is built from it at once; without one, only the default
     * header is set and the other fields keep their placeholders until the first poll. The push
     * listener starts here, but polling waits for startPolling.
     */
    init {
        if (initialResponse != null) applyResponse(initialResponse) else { updateHeader(TripPhase.ON_THE_WAY) }
        listenPush(tripId)
    }


    /**
     * Maps one response onto every display field. Order matters: spliceState, tripStartCodeState,
     * isImmediateState and etaState are all written before the status switch at the end, because
     * setPhase rebuilds the header from them. A null response changes nothing.
     */
    private fun applyResponse(r: BeanOngoingResponse?) {
        if (r == null) return

        // Expose raw response
        _responseFlow.value = r

        // basic fields
        vehicleFullNameState.value = r.vehicleFullName
        // "—" when there is no vehicle or it has no plate.
        licensePlateState.value = r.vehicle?.licensePlate ?: "—"
        vehicleTypeIdState.value = r.vehicle?.vehicleTypeId
        vehicleColorState.value = r.vehicle?.colorHex

        val driver = r.driver
        // Blank URLs are stored as null, the same as missing ones.
        driverAnimatedPictureState.value = driver?.pictureAnimatedUrl?.takeIf { it.isNotBlank() }
        driverPictureState.value = driver?.pictureUrl?.takeIf { it.isNotBlank() }
        // Missing parts are skipped: first name "Ana" with no last name gives "Ana", and neither
        // gives an empty string.
        driverNameState.value = listOfNotNull(driver?.firstName, driver?.firstLastName).joinToString(" ")
        driverRatingState.value = r.driverRating

        val destAddress = getActiveAddress(r)
        // Fallback when getActiveAddress returns null or the address has no main text.
        destinationTitleState.value = destAddress?.mainText ?: "Destino sin nombre"

        isImmediateState.value = r.is_immediate
        val newSplice = r.spliceService
        // The splice text is kept only while the response carries a splice service
        spliceState.value = newSplice?.let { spliceState.value }

        canAddDestinationState.value = r.serviceType?.isRestrictedAddNewDestination ?: false

        tripStartCodeState.value = r.tripStartCode

        // The header's arrival time: the route's remaining seconds and the service type's pickup
        // margin from now, as a clock time. A response without a route keeps the last one.
        r.route?.durationInSeconds?.let { seconds ->
            val arrival = Instant.now().plusSeconds((seconds + (r.serviceType?.marginPickup ?: 0)).toLong())
            val locale = Locale.getDefault()
            // Lowercased clock time in the device zone: 600 route seconds plus a 120-second
            // margin, computed at 3:10 pm in an English locale, gives "3:22 pm".
            etaState.value = DateTimeFormatter.ofPattern("h:mm a", locale).withZone(ZoneId.systemDefault()).format(arrival).lowercase(locale)
        }

        // Pickup first, then destinations in order, then a trailing null slot when adding
        // destinations is explicitly allowed; a missing pickup or service type leaves those parts
        // out. Example: pickup P, destinations [A, B] and the flag false give [P, A, B, null].
        val combinedAddresses = mutableListOf<BeanOngoingAddress?>().apply {
            r.pickup?.let { add(it) }
            r.destinations?.let { addAll(it) }
            if (r.serviceType?.isRestrictedAddNewDestination == false) {
                // add null placeholder
                add(null)
            }
        }
        addressesState.value = combinedAddresses

        // build infoState
        infoState.value = listOf(
            OngoingInfo("ID de viaje", r.shortId),
            OngoingInfo("Tipo de viaje", r.serviceType?.name),
            OngoingInfo("Fecha de viaje", r.travelFormattedDateShort)
        )

        // courier
        courierInfoState.value = if (r.serviceType?.isCourier == true) {
            // Built only for courier service types; any other type gets an empty list.
            val list = mutableListOf<OngoingInfo>()
            val pickupPassenger = r.pickup?.contacts?.firstOrNull()
            // The origin row is added even when its contact info is null, unlike the icon list
            // built further down.
            list.add(OngoingInfo("Contacto de origen", pickupPassenger?.info))
            r.destinations?.forEachIndexed { destIndex, beanOngoingAddress ->
                val title = "Contacto de destino" + if (destIndex == 0) {
                    // A lone destination gets no number; with several, each is numbered from 1, so
                    // two destinations give "Contacto de destino 1" and "Contacto de destino 2".
                    if (r.destinations?.size == 1) "" else " ${destIndex + 1}"
                } else {
                    " ${destIndex + 1}"
                }
                val destPassenger = beanOngoingAddress.contacts?.firstOrNull()
                list.add(OngoingInfo(title, destPassenger?.info))
            }
            // Added only when the package info is non-empty.
            if (r.courierPackageInfo?.isNotEmpty() == true) list.add(OngoingInfo("Detalle de paquete", r.courierPackageInfo))
            list
        } else emptyList()

        // flight
        flightInfoState.value = r.flight?.let {
            listOf(
                OngoingInfo("Aerolínea", it.flightAirline),
                OngoingInfo("Número de vuelo", it.flightNumber)
            )
        } ?: emptyList()

        // options
        val newOptions = mutableListOf<OngoingOptionsDetail>()
        r.paymentType?.let { pt ->
            val isAloneUndiscounted = (r.destinations?.size ?: 0) <= 1
            // Changing the payment needs at most one destination and is blocked for payment id
            // 101, and for id 106 unless the trip is immediate. Example: id 106 on an immediate
            // trip with one destination is enabled; the same on a trip that is not immediate, or
            // with two destinations, is not.
            val enable = isAloneUndiscounted && !(pt.id == 101 || (pt.id == 106 && r.is_immediate != true))

            val priceStr = r.formattedPrice
            val undiscounted = r.formattedUndiscountedPrice

            val text = pt.name
            val iconRes = getPaymentTypeIcon(pt)
            val subtitle = priceStr
            val description = undiscounted

            // A card replaces the payment name and icon
            val card = pt.card
            // Example: a card ending 4242 shows "•••• 4242" with its brand icon instead of the
            // payment name and icon.
            val finalText = if (card != null) "•••• " + card.lastCardNumber else text
            val finalIcon = if (card != null) getCardBrandIcon(card.brand) else iconRes

            // customId tells the rows apart: 1 payment, 4 promotion, 2 share, 3 cancel, kept in
            // the list order payment, promotion, share, cancel, each present only when its
            // condition holds.
            newOptions.add(
                OngoingOptionsDetail(
                    customTitle = finalText,
                    customSubtitle = subtitle,
                    customLeftSubtitle = description,
                    customId = 1,
                    customIcon = finalIcon,
                    customActionTitle = "Cambiar",
                    customEnabled = enable,
                    customDetail = true
                )
            )
        }
        r.promotional_code?.let { promo ->
            newOptions.add(
                OngoingOptionsDetail(
                    customTitle = "Promoción",
                    customSubtitle = promo.code,
                    customLeftSubtitle = null,
                    customId = 4,
                    customIcon = R.drawable.ui_coupon,
                    customActionTitle = "",
                    customEnabled = false,
                    customDetail = null
                )
            )
        }
        if (canShare) {
            newOptions.add(
                OngoingOptionsDetail(
                    customTitle = "Compartir",
                    customSubtitle = "",
                    customLeftSubtitle = null,
                    customId = 2,
                    customIcon = OngoingOptions.SHARE.res,
                    customActionTitle = "Compartir",
                    customEnabled = true,
                    customDetail = null
                )
            )
        }
        // Same status set as isCancelableState below.
        if (r.statusType?.id == 2 || r.statusType?.id == 3 || r.statusType?.id == 4) {
            newOptions.add(
                OngoingOptionsDetail(
                    customTitle = "Cancelar viaje",
                    customSubtitle = "",
                    customLeftSubtitle = null,
                    customId = 3,
                    customIcon = OngoingOptions.CANCEL.res,
                    customActionTitle = "Cancelar",
                    customEnabled = true,
                    customDetail = null
                )
            )
        }
        optionsState.value = newOptions

        pickupTitleState.value = r.pickup?.mainText ?: "Origen"
        pickupSubtitleState.value = r.pickup?.secondaryText ?: ""
        val destList = (r.destinations ?: emptyList())
        destItemsState.value = destList.mapIndexed { index, addr ->
            // Stops from the first on-route one onward can be changed (all of them if none is on route),
            // except the first stop of a scheduled trip inside the current zone
            val inCurrentZone = index == 0 && r.is_immediate == false && addr.typeZoneId == currentZoneId
            // The mapping only runs over non-null destinations, so onRouteIndex is never null
            // here, and it is -1 when no stop is on route. Example: stops [A, B, C] with B on
            // route give change false, true, true; with none on route all three are true unless
            // the first-stop zone rule applies.
            val onRouteIndex = r.destinations?.indexOfFirst { it.onRoute == true }
            DestItem(
                id = addr.id ?: "",
                title = addr.mainText ?: "Destino ${index + 1}",
                subtitle = addr.secondaryText ?: "",
                change = !inCurrentZone && onRouteIndex != null && (onRouteIndex < 0 || index >= onRouteIndex)
            )
        }
        // True only when the flag is explicitly false, the same condition that adds the null slot
        // to addressesState.
        canAddStopState.value = r.serviceType?.isRestrictedAddNewDestination == false
        vehicleIconState.value = r.vehicle?.let { getVehicleIcon(it.vehicleTypeId, false) }
        vehicleIconLargeState.value = r.vehicle?.let { getVehicleIcon(it.vehicleTypeId, true) }
        // Same three values as infoState, each paired with an icon.
        infoItemsState.value = listOf(
            InfoItem(R.drawable.ui_info_circle, "ID del viaje", r.shortId),
            InfoItem(R.drawable.ui_my_travels, "Tipo de viaje", r.serviceType?.name),
            InfoItem(R.drawable.ui_calendar, "Fecha de viaje", r.travelFormattedDateShort)
        )
        courierItemsState.value = if (r.serviceType?.isCourier == true) {
            val list = mutableListOf<InfoItem>()
            val pickupContact = r.pickup?.contacts?.firstOrNull()
            // Here the origin row is skipped when its contact has no info, while destination rows
            // are still added with null subtitles.
            pickupContact?.info?.let { list.add(InfoItem(R.drawable.ui_passenger, "Contacto de origen", it)) }
            r.destinations?.forEachIndexed { index, dest ->
                val title = "Contacto de destino" + if (index == 0) {
                    if (r.destinations?.size == 1) "" else " ${index + 1}"
                } else {
                    " ${index + 1}"
                }
                list.add(InfoItem(R.drawable.ui_passenger, title, dest.contacts?.firstOrNull()?.info))
            }
            if (r.courierPackageInfo?.isNotEmpty() == true) list.add(InfoItem(R.drawable.ui_gift, "Detalle de paquete", r.courierPackageInfo))
            list
        } else emptyList()
        flightItemsState.value = r.flight?.let {
            listOf(
                InfoItem(R.drawable.ui_ticket, "Aerolínea", it.flightAirline),
                InfoItem(R.drawable.ui_info_circle, "Número de vuelo", it.flightNumber)
            )
        } ?: emptyList()

        // Footer mapping
        run {
            val pt = r.paymentType
            paymentState.value = PaymentDisplayMapper.mapPaymentDisplay(pt, null)
            // "S/" is used when the response has no currency type.
            val symbol = r.currencyType?.symbol ?: "S/"
            // Two decimals in the default locale: a price of 12.5 with no currency type gives "S/
            // 12.50" where the separator is a dot; no price gives "—".
            priceState.value = r.price?.let { "$symbol ${"%.2f".format(it)}" } ?: "—"
            priceUndiscountedState.value = r.priceUndiscounted?.let { "$symbol ${"%.2f".format(it)}" }
            val isAlone = r.destinations?.size ?: 0
            // Same rule as the payment option's enabled flag: hidden for id 101, shown for 106
            // only on an immediate trip with at most one destination, otherwise shown with at most
            // one destination.
            showPaymentState.value = when (pt?.id) {
                101 -> false
                106 -> (r.is_immediate == true) && isAlone <= 1
                else -> isAlone <= 1
            }
            promoCodeState.value = r.promotional_code?.code
        }
        // Cancelable while the status is 2, 3 or 4
        isCancelableState.value = when (r.statusType?.id) {
            // Status 5 shares the arriving phase below but is not cancelable.
            2, 3, 4 -> true
            else -> false
        }
        // Statuses 2 to 7 set the sheet geometry and phase, then return. The other listed statuses
        // compact the panel and hand off to the owner through a callback, and any unlisted status
        // changes nothing further. Callbacks fire on every response in those statuses, so repeated
        // polls fire them again.
        when (r.statusType?.id) {
            2, 3 -> {
                topSpacing.value = 96.dp
                sheetHeight.value = 180.dp
                setPhase(TripPhase.ON_THE_WAY)
                return
            }
            4, 5 -> {
                topSpacing.value = 96.dp
                sheetHeight.value = 180.dp
                setPhase(TripPhase.ARRIVING_LEFT)
                return
            }
            6 -> {
                topSpacing.value = 96.dp
                sheetHeight.value = 160.dp
                setPhase(TripPhase.EN_ROUTE)
                return
            }
            7 -> {
                topSpacing.value = 96.dp
                sheetHeight.value = 160.dp
                setPhase(TripPhase.ARRIVED_TO_DEST)
                return
            }
            29, 8 -> {
                panelState.value = TwoStatePanelState.COMPACT
                onServiceCallback?.invoke()
            }
            1, 25, 26, 33, 32 -> {
                panelState.value = TwoStatePanelState.COMPACT
                onPickupCallback?.invoke()
            }
            24, 23, 27, 28, 31, 9, 10, 11, 12, 30, 35, 13 -> {
                panelState.value = TwoStatePanelState.COMPACT
                onCompleteCallback?.invoke()
            }
        }
    }

    /**
     * Rebuilds the header even when the phase is unchanged, so a new arrival time, splice text or
     * start code reaches it on every response.
     */
    fun setPhase(phase: TripPhase) {
        if (phaseState.value != phase) phaseState.value = phase
        updateHeader(phase)
    }

    /**
     * Reads spliceState, etaState, tripStartCodeState and isImmediateState, so it reflects
     * whatever they held when called. In the first two phases, a start code shows as a pin and
     * raises the header from 60 to 124 dp.
     */
    private fun updateHeader(phase: TripPhase) {
        headerState.value = when (phase) {
            TripPhase.ON_THE_WAY -> TripHeaderModel(
                title = spliceState.value ?: "Tu viaje iniciará pronto",
                subtitle = etaState.value?.let { "Hora aproximada de llegada $it" },
                accessory = tripStartCodeState.value?.let { TripHeaderModel.Accessory.Pin(it) } ?: TripHeaderModel.Accessory.None,
                fixedHeight = if (tripStartCodeState.value != null) 124.dp else 60.dp
            )

            // The subtitle is an empty string, not null, for trips that are not immediate; with
            // freeWaitMinutes 5, an immediate trip reads "Tienes hasta 5 minutos de espera
            // gratis".
            TripPhase.ARRIVING_LEFT -> TripHeaderModel(
                title = "El conductor ha llegado",
                subtitle = if (isImmediateState.value == true) "Tienes hasta ${freeWaitMinutes} minutos de espera gratis" else "",
                accessory = tripStartCodeState.value?.let { TripHeaderModel.Accessory.Pin(it) } ?: TripHeaderModel.Accessory.None,
                fixedHeight = if (tripStartCodeState.value != null) 124.dp else 60.dp
            )

            TripPhase.EN_ROUTE -> TripHeaderModel(
                title = "Rumbo al punto de destino",
                subtitle = etaState.value?.let { "Hora aproximada de llegada $it" },
                accessory = TripHeaderModel.Accessory.None,
                fixedHeight = 60.dp
            )

            TripPhase.ARRIVED_TO_DEST -> TripHeaderModel(
                title = "Llegamos al punto de destino",
                subtitle = "¡Esperamos que hayas disfrutado el viaje!",
                accessory = TripHeaderModel.Accessory.Tip(),
                fixedHeight = 92.dp
            )
        }
    }





    fun setPanelState(state: TwoStatePanelState) {
        panelState.value = state
    }

    /** "Más": the help choices sheet (call, write, claims book). */
    val showHelpChoices = mutableStateOf(false)

    fun showMore() {
        showHelpChoices.value = true
    }

    fun hideHelpChoices() {
        showHelpChoices.value = false
    }

    /**
     * Does nothing until a reason is selected; the comment is sent only while commentEnabledState
     * is true.
     */
    fun confirmCancel() {
        val reason = selectedReasonState.value ?: return
        viewModelScope.launch {
            val comment = if (commentEnabledState.value == true) commentState.value else null
            performCancel(reason, comment)
        }
    }

    /**
     * Ignores a call while another cancel is running. A blank or whitespace-only comment is
     * trimmed and sent as no observation. On success, the cancellation is tracked with the trip id
     * and current short id, and onCompleteCallback fires; any exception instead sets cancelFailed
     * and errorMessage.
     */
    private suspend fun performCancel(
        reason: BeanOngoingCancelReasons,
        comment: String?
    ) {
        if (cancelInFlightState.value) return
        cancelInFlightState.value = true
        // The trip id serves both as the cancel token and as the tracked service id.
        val token = tripId
        try {
            findDriverAPI.cancelDriverSearch(
                token = token,
                request = BeanOngoingCancelRequest(
                    reason = BeanOngoingCancelReason(
                        id = reason.id,
                        observation = comment?.trim()?.takeIf { it.isNotEmpty() }
                    )
                )
            )

            ApplicationClass.trackServiceCancelled(
                cancelType = "cancel_service",
                serviceId = token,
                shortId = _responseFlow.value?.shortId
            )

            onCompleteCallback?.invoke()
        } catch (e: Exception) {
            cancelFailedFlow.value = true
            errorMessageFlow.value = e.message
        } finally {
            cancelInFlightState.value = false
        }
    }

    /**
     * Fetches the cancel reasons through getDriverStatus and preselects the first one. It sets the
     * comment switch from that reason and clears any typed comment when the reason takes none. A
     * second call while one is loading returns at once.
     */
    private suspend fun loadCancelReasons() {
        if (cancelLoadingState.value == true) return
        cancelLoadingState.value = true
        try {
            val resp = findDriverAPI.getDriverStatus(tripId)
            // Null reasons become an empty list. On failure, the message is kept, the previous
            // selection is cleared and the error is surfaced through errorMessage.
            reasonsState.value = resp.reasons ?: emptyList()

            reasonsMessageState.value = resp.message

            // Null or empty reasons leave the previous selection and comment state as they were.
            resp.reasons?.firstOrNull()?.let { first ->
                selectedReasonState.value = first
                val enable = first.isCommentEnabled == true
                commentEnabledState.value = enable
                if (!enable) commentState.value = ""
            }
        } catch (e: Exception) {
            reasonsState.value = emptyList()
            selectedReasonState.value = null
            errorMessageFlow.value = e.message
        } finally {
            cancelLoadingState.value = false
        }
    }

    /**
     * Restarts the loop: any previous loop is cancelled first, so at most one loop runs. The first
     * poll fires at once and then one every pollIntervalSeconds; 2.5 gives 2500 ms.
     */
    fun startPolling() {
        pollingJob?.cancel()
        pollingJob = null
        pollingJob = viewModelScope.launch {
            while (true) {
                // Each tick starts the request in its own coroutine on viewModelScope, so a slow
                // response never pushes back the next tick. Several polls can overlap, and a
                // response older than one already applied is dropped. These requests are not children of
                // pollingJob, so cancelling the loop leaves in-flight polls running.
                viewModelScope.launch { pollOnce() }
                delay((pollIntervalSeconds * 1000).toLong())
            }
        }
    }

    /**
     * The number is taken before the request suspends, so it reflects start order, not finish
     * order. A failed request gives null, is ignored and leaves appliedPollSeq unchanged, so any
     * poll numbered above the last applied one can still apply.
     */
    private suspend fun pollOnce() {
        val seq = ++pollSeq
        val sid = runCatching {
            findDriverAPI.requestDriver(
                ServiceLocator.userRepository.currentSession()?.client?.id ?: "",
                tripId
            )
        }.getOrNull()
        if (sid != null && seq > appliedPollSeq) {
            appliedPollSeq = seq
            applyResponse(sid)
        }
    }

    /**
     * Each RideUpdated push for this trip starts one extra pollOnce, which shares the sequence
     * guard with the loop. The collection runs for the life of viewModelScope.
     */
    private fun listenPush(sid: String?) {
        PushHub.pushEventStream.filter {
            it is PushEvent.RideUpdated && it.serviceId == sid
        }.onEach {
            viewModelScope.launch { pollOnce() }
        }.launchIn(viewModelScope)
    }



    /**
     * Fetches the share data for this trip and publishes it in shareState; calls can overlap, and
     * the last one to finish sets the final value.
     */
    fun shareTrip() {
        viewModelScope.launch {
            runCatching {
                tripAPI.getTrip(tripId)
            }.onSuccess { resp ->
                shareState.value = SharePayload(
                    url = resp.url,
                    message = resp.message,
                    expireIn = resp.expire_in
                )
            }.onFailure {
                // En caso de error, limpiar estado
                shareState.value = null
            }
        }
    }

    /**
     * The dialog flag is set while the reasons load in the background, so the dialog may open
     * before reasonsState is filled; cancelLoadingState tells whether loading is still running.
     */
    fun tapCancel() {
        viewModelScope.launch { loadCancelReasons() }
        cancelRequestedState.value = true
    }
}
