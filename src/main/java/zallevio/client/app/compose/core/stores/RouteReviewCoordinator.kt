package zallevio.client.app.compose.core.stores

import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOffer
import zallevio.client.logic.model.bean.offer.BeanOfferAirportDetails
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Borrador de la ruta que comparten la revisión de ruta y el detalle: recogida, destinos, lugar,
 * contexto de oferta y de reserva. El borrador vivo se edita; [commitDraft] lo guarda, y lo
 * guardado sirve de respaldo cuando el vivo está vacío.
 */
class RouteReviewCoordinator(
    currentLocation: BeanCoordinate?,
    route: List<BeanCoordinate>,
    val returnToOrigin: Boolean,
    private val corporatePaymentIds: List<Int>,
) {

    // ---- Borrador vivo ----

    val mutableOrigin = MutableStateFlow(currentLocation)
    val originFlow: StateFlow<BeanCoordinate?> = mutableOrigin.asStateFlow()

    val mutableDestinations = MutableStateFlow<List<BeanCoordinate?>>(route)
    val destinationsFlow: StateFlow<List<BeanCoordinate?>> = mutableDestinations.asStateFlow()

    val mutableExtras = MutableStateFlow<BeanOfferAirportDetails?>(null)
    val airportDetails: StateFlow<BeanOfferAirportDetails?> = mutableExtras.asStateFlow()

    val mutablePlace = MutableStateFlow<BeanGeoPlacesResponse?>(null)
    val placeFlow: StateFlow<BeanGeoPlacesResponse?> = mutablePlace.asStateFlow()

    val hasAirportDestination = MutableStateFlow<Boolean?>(null)
    val hasAirportDestinationFlow: StateFlow<Boolean?> = hasAirportDestination.asStateFlow()

    /** La recogida se puede cambiar salvo en la ruta desde el aeropuerto (sin vuelta al origen). */
    val canEditOrigin: StateFlow<Boolean> = MutableStateFlow(returnToOrigin).asStateFlow()

    /** Entrada del lugar de recogida elegida en la pantalla del lugar. */
    val originEntrance = MutableStateFlow<BeanGeoPlaceEntrance?>(null)

    // ---- Borrador guardado (respaldo) ----

    private val _savedOrigin = MutableStateFlow<BeanCoordinate?>(null)
    val savedOrigin: StateFlow<BeanCoordinate?> = _savedOrigin.asStateFlow()
    val fallbackOriginFlow: StateFlow<BeanCoordinate?> = savedOrigin

    private val _savedDestinations = MutableStateFlow<List<BeanCoordinate?>>(emptyList())
    val savedDestinations: StateFlow<List<BeanCoordinate?>> = _savedDestinations.asStateFlow()
    val fallbackDestinationsFlow: StateFlow<List<BeanCoordinate?>> = savedDestinations

    private val _savedExtras = MutableStateFlow<BeanOfferAirportDetails?>(null)
    val savedExtras: StateFlow<BeanOfferAirportDetails?> = _savedExtras.asStateFlow()

    // ---- Oferta ----

    val rideCategory = MutableStateFlow(RideCategory.RIDE)
    val category: StateFlow<RideCategory> = rideCategory.asStateFlow()

    val vehicleAttributeIds = MutableStateFlow<List<Int>?>(null)
    val selectedVehicleAttributeIds: StateFlow<List<Int>?> = vehicleAttributeIds.asStateFlow()

    val offerContext = MutableStateFlow(
        OfferContext(null, null, null, null, null, needsReprice = false, needsPromoRecheck = false)
    )
    val offerContextState: StateFlow<OfferContext> = offerContext.asStateFlow()

    val selectedOffer = MutableStateFlow<BeanOffer?>(null)
    private val selectedPayment = MutableStateFlow<BeanPaymentType?>(null)
    val paymentCard = MutableStateFlow<BeanPaymentsCardResponse?>(null)

    // ---- Reserva ----

    val bookingContext = MutableStateFlow(
        BookingContext(null, null, null, null, null, null, null, null, null, null)
    )
    val booking: StateFlow<BookingContext> = bookingContext.asStateFlow()

    val selectedPassengerInfo = MutableStateFlow<BeanBookingForOtherUser?>(null)
    val forOtherUser = MutableStateFlow(false)
    val profileDynamicFields = MutableStateFlow<List<BeanProfileDynamicFieldResponse>>(emptyList())

    // ---- Empresa ----

    val mutableIsCorporate = MutableStateFlow(false)
    val mutableEditableCostCenter = MutableStateFlow(false)
    val costCenter = MutableStateFlow<BeanProfileCostCenterResponse?>(null)
    val costCenterEnabled = MutableStateFlow<Boolean?>(null)

    /** La recogida del pedido: la viva, si no la guardada. */
    fun currentOrigin(): BeanCoordinate? = originFlow.value ?: fallbackOriginFlow.value

    /** Los destinos del pedido: los vivos sin nulos, si no hay ninguno los guardados. */
    fun currentDestinations(): List<BeanCoordinate> =
        destinationsFlow.value.filterNotNull().ifEmpty { fallbackDestinationsFlow.value.filterNotNull() }

    fun origin(): BeanCoordinate? = currentOrigin()

    fun destinations(): List<BeanCoordinate> = currentDestinations()

    /** Guarda el lugar de la recogida y la entrada elegida en él. */
    fun applyPlace(place: BeanGeoPlacesResponse?, entranceId: Int?) {
        mutablePlace.value = place
        bookingContext.update { it.copy(placePickUpEntranceId = entranceId) }
        refreshDerivedState()
    }

    /** Recalcula lo que depende del borrador: la categoría es aeropuerto si la recogida o un destino lo es. */
    fun refreshDerivedState() {
        val airport = placeFlow.value?.is_airport == true || hasAirportDestination.value == true
        rideCategory.update { current ->
            when {
                airport -> RideCategory.AIRPORT
                current == RideCategory.AIRPORT -> RideCategory.RIDE
                else -> current
            }
        }
    }

    /** El borrador vivo pasa a ser el guardado. */
    fun commitDraft() {
        _savedOrigin.value = mutableOrigin.value
        _savedDestinations.value = mutableDestinations.value.toList()
        _savedExtras.value = mutableExtras.value
    }

    /** Elige la oferta y el pago sobre el que se cotizó. */
    fun selectOffer(offer: BeanOffer, payment: BeanPaymentType?) {
        selectedOffer.value = offer
        // La reserva nombra la oferta elegida (v1/booking referenceId).
        bookingContext.update { it.copy(referenceId = offer.referenceId) }
        selectedPayment.value = payment
        // Un pago distinto deja sin tarjeta el pedido.
        if (payment?.id != offerContext.value.paymentTypeId) {
            offerContext.update { it.copy(paymentTypeId = payment?.id, paymentCardId = null) }
        }
    }

    /** El medio de pago (y su tarjeta) elegido en los pagos: la próxima cotización lo lleva. */
    fun selectPayment(paymentTypeId: Int?, cardId: String?) {
        offerContext.update { it.copy(paymentTypeId = paymentTypeId, paymentCardId = cardId) }
    }

    /** La promoción (cupón o la de la tarjeta) que lleva la próxima cotización; null la quita. */
    fun applyPromo(promoId: String?) {
        offerContext.update { it.copy(promoId = promoId) }
    }

    /** Modo empresa: el pago elegido es uno de los corporativos. */
    fun isBusinessMode(): Boolean = selectedPayment.value?.id?.let { it in corporatePaymentIds } == true

    fun applyCostCenter(center: BeanProfileCostCenterResponse, enabled: Boolean) {
        costCenter.value = center
        costCenterEnabled.value = enabled
        bookingContext.update { it.copy(costCenterId = center.id) }
    }

    /** Los campos dinámicos del perfil de la empresa que el pedido debe llenar. */
    fun setDestinations(fields: List<BeanProfileDynamicFieldResponse>) {
        profileDynamicFields.value = fields
    }
}
