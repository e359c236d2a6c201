package zallevio.client.app.compose.compositionroot

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Date
import java.util.UUID
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.core.stores.BackBehavior
import zallevio.client.app.compose.ongoingBookingHandler
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.logic.model.bean.airport.BeanFlight
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import zallevio.client.logic.model.bean.booking.BeanBookingFlight
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/**
 * Navegación de las pantallas Compose de ActMain: una pestaña activa y una pila de rutas encima.
 * La pila vacía muestra la pestaña; la ruta de arriba se muestra sobre ella.
 */
class AppRouter {

    enum class Tab { HOME, TRIPS, LOYALTY, MENU }

    abstract class Route {
        data object Airline : Route()
        data object Courier : Route()
        data object Campaign : Route()
        data object Profile : Route()
        data object History : Route()
        data object Directions : Route()
        data object Trips : Route()
        data class Trip(val serviceId: String, val service: BeanOngoingResponse? = null) : Route()
        data class Chat(val service: BeanOngoingResponse) : Route()
        data class FindDriver(
            val id: String,
            val displayId: String? = null,
            val pickup: BeanCoordinate? = null,
            val destination: BeanCoordinate? = null,
            val encodedPolyline: String? = null,
            val paymentTypeId: Int? = null,
            val serviceTypeId: Int? = null,
        ) : Route()
        data class Payments(val selectMode: PaymentsMode) : Route()
        data class Search(val mode: SearchMode, val payload: PrebookingPayload? = null) : Route()
        data class Coupon(val mode: CouponMode, val promo: BeanPromo? = null, val code: String? = null) : Route()
        data class Card(val card: BeanTokenizeResponse) : Route()
        data class Flight(val section: AirlineSection, val date: Date?, val coordinate: BeanCoordinate?) : Route()
        data class Review(val id: String, val selectedIndex: Int? = null) : Route()
        data class Place(val place: UUID) : Route()
        data class Detail(val id: String) : Route()
        data class Rate(val serviceId: String, val ongoing: BeanOngoingResponse) : Route()
    }

    sealed class CampaignAction {
        data object AddCard : CampaignAction()
        data class ApplyCode(val code: String) : CampaignAction()
    }

    @JvmField
    val tabState: MutableState<Tab> = mutableStateOf(Tab.HOME)

    @JvmField
    val routeStack: SnapshotStateList<Route> = mutableStateListOf()

    /** Un ViewModelStore por ruta; se limpia cuando la ruta sale de la pila. */
    val stores = HashMap<Route, ViewModelStore>()

    /** Resultado de la pantalla de cupones; se consume una sola vez. */
    var promoCallback: ((BeanPromo) -> Unit)? = null

    /** Lugar elegido en la búsqueda abierta con openSearch; se limpia al usarlo. */
    @JvmField
    var pendingSearch: ((Any?) -> Unit)? = null

    /** Se llama (y se limpia) al volver desde la búsqueda que lo dejó puesto. */
    @JvmField
    var pendingCallback: (() -> Unit)? = null

    fun current(): Route? = routeStack.lastOrNull()

    fun previous(): Route? = routeStack.getOrNull(routeStack.size - 2)

    fun push(route: Route) {
        routeStack.add(route)
    }

    fun navigate(route: Route) = push(route)

    fun pop() {
        if (routeStack.isEmpty()) return
        release(routeStack.removeAt(routeStack.size - 1))
    }

    /** Cambia la ruta de arriba por [route] (o la apila si no hay ninguna). */
    fun replaceTop(route: Route) {
        pop()
        push(route)
    }

    fun popToRoot() {
        while (routeStack.isNotEmpty()) pop()
    }

    fun clearStack() = popToRoot()

    /** Cambia la pestaña de abajo; una ruta abierta (la del tap de una notificación) sigue encima. */
    fun selectTab(tab: Tab) {
        tabState.value = tab
    }

    fun openSearch(
        mode: SearchMode,
        payload: PrebookingPayload? = null,
        onSelect: ((Any?) -> Unit)? = null,
        onNavigateBack: (() -> Unit)? = null,
    ) {
        pendingSearch = onSelect
        pendingCallback = onNavigateBack
        push(Route.Search(mode, payload))
    }

    fun openCoupons(
        mode: CouponMode,
        lockCode: String? = null,
        promo: BeanPromo? = null,
        onPromo: ((BeanPromo) -> Unit)? = null,
    ) {
        promoCallback = onPromo
        push(Route.Coupon(mode, promo, lockCode))
    }

    /** Abre el viaje en curso; sin id no hay ruta que abrir. */
    fun openOngoing(bookingId: String?, booking: BeanOngoingResponse, backBehavior: BackBehavior) {
        val route = Route.Trip(bookingId ?: return, booking)
        when (backBehavior) {
            BackBehavior.PUSH -> push(route)
            BackBehavior.REPLACE -> replaceTop(route)
        }
    }

    fun ownerFor(route: Route): ViewModelStoreOwner = RouteStoreOwner(this, route)

    /** Acción de la pantalla de campañas (agregar tarjeta, aplicar código); la pone quien abre Campaign. */
    var campaignHandler: ((CampaignAction) -> Any?)? = null

    var campaignCallback: ((CampaignAction) -> Any?)?
        get() = campaignHandler
        set(value) { campaignHandler = value }

    /**
     * Paso que pide una pantalla: el botón de una campaña aplica su código (o agrega tarjeta si
     * el botón lo dice), a quien abrió las campañas o, sin él, en los cupones; agregar tarjeta va
     * a quien abrió las campañas o a los medios de pago; volver cierra la ruta de arriba.
     */
    fun routeAction(action: RouterAction.Step) {
        val handler = campaignHandler
        when {
            action is RouterAction.PromoAdd && action.campaign.button?.action == "ADD_PAYMENT_CARD" ->
                routeAction(RouterAction.PaymentMethod)
            action is RouterAction.PromoAdd -> {
                val code = action.campaign.promotion?.promotionalCodeActivation.orEmpty()
                if (handler != null) handler(CampaignAction.ApplyCode(code)) else openCoupons(CouponMode.Menu, code)
            }
            action === RouterAction.PaymentMethod ->
                if (handler != null) handler(CampaignAction.AddCard) else push(Route.Payments(PaymentsMode.Menu))
            action === RouterAction.Back -> pop()
            action is RouterAction.External -> action.open()
        }
    }

    /** Medio de pago elegido (tipo, tarjeta) en Payments abierta desde el detalle. */
    var paymentsCallback: ((Int?, BeanPaymentsCardResponse?) -> Any?)? = null

    /** Se llama (y se limpia) cuando la ruta de la tarjeta agregada sale de la pila. */
    private var cardAdded: (() -> Unit)? = null

    /**
     * Abre el viaje terminado (estado 8/29, "POR CALIFICAR") en su calificación; sin id no hay ruta
     * que abrir. Cada consulta del viaje terminado lo pide de nuevo: se abre una sola vez.
     */
    fun openOngoingDetail(bookingId: String?, booking: BeanOngoingResponse) {
        if ((current() as? Route.Rate)?.serviceId == (bookingId ?: return)) return
        push(Route.Rate(bookingId, booking))
    }

    /** Cierra la pantalla de cupones tras elegir uno. */
    fun dismissPromo() {
        if (current() is Route.Coupon) pop()
    }

    /** Coordinadores de las revisiones de ruta abiertas, por el id de su ruta Review. */
    val reviewCoordinators = HashMap<String, RouteReviewCoordinator>()

    /** Oferta recotizada que vuelve a quien abrió la revisión con RequoteAndReturn. */
    val requoteCallbacks = HashMap<UUID, (BeanOfferResponse) -> Any?>()

    /** Ofertas abiertas en su detalle (Route.Detail): la oferta y la ruta que la pidió, por id. */
    private val offers = HashMap<String, Pair<BeanOfferResponse, RouteReviewCoordinator>>()

    /** Abre el detalle de la oferta cotizada para la ruta de [coordinator]. */
    fun openOffer(offer: BeanOfferResponse, coordinator: RouteReviewCoordinator) {
        val id = UUID.randomUUID().toString()
        offers[id] = offer to coordinator
        push(Route.Detail(id))
    }

    fun detailFor(id: String): Pair<BeanOfferResponse, RouteReviewCoordinator>? = offers[id]

    /** Lugares abiertos para elegir su entrada (Route.Place) y quien recibe la elegida, por id. */
    private val places = HashMap<UUID, Pair<BeanGeoPlacesResponse, (BeanGeoPlaceEntrance) -> Unit>>()

    /** Abre la elección de entrada de [place]; la entrada confirmada va a [onEntrance]. */
    fun openEntrancePicker(place: BeanGeoPlacesResponse, onEntrance: (BeanGeoPlaceEntrance) -> Unit) {
        val id = UUID.randomUUID()
        places[id] = place to onEntrance
        push(Route.Place(id))
    }

    fun findPlace(id: UUID): Pair<BeanGeoPlacesResponse, (BeanGeoPlaceEntrance) -> Unit>? = places[id]

    /** Un viaje de la lista se abre según su estado, como los que llegan de la app. */
    fun goTrip(trip: BeanOngoingResponse) = ongoingBookingHandler(this)(trip)

    /** Cierra la pantalla de campañas tras aplicar un cupón (los cupones o los pagos aún están encima). */
    fun dismissCampaign() {
        routeStack.lastOrNull { it is Route.Campaign }?.let { routeStack.remove(it); release(it) }
    }

    /** El pago del servicio terminó: se cierra la pantalla de pagos salvo que [stay]. */
    fun setPayment(stay: Boolean) {
        if (!stay) pop()
    }

    /** Abre la tarjeta tokenizada; [onAdded] corre cuando su pantalla se cierra. */
    fun openAddCard(card: BeanTokenizeResponse, onAdded: () -> Unit) {
        cardAdded = onAdded
        push(Route.Card(card))
    }

    /** Courier: con el teléfono del contacto se busca el destino del envío. */
    fun pick(cellphone: String) {
        openSearch(SearchMode.Normal(false, null), PrebookingPayload(courier = BeanBookingCourierInfo(cellphone = cellphone)))
    }

    /** Aeropuerto: [location] es "lat,lng" del aeropuerto [mainText]; abre sus vuelos del día. */
    fun goToScanQR(mainText: String, location: String, section: AirlineSection, date: Date) {
        val parts = location.split(",").map { it.trim().toDoubleOrNull() }
        push(Route.Flight(section, date, BeanCoordinate(parts.getOrNull(0), parts.getOrNull(1), mainText)))
    }

    /** Unido a una campaña de lealtad: se abren las campañas para canjearla. */
    fun openRedeem() = push(Route.Campaign)

    /** Abre una ruta por su nombre; "main://cashPayment" busca destino desde el aeropuerto con el vuelo elegido. */
    fun push(name: String, args: Map<String, Any?>?) {
        when (name) {
            "main://cashPayment" -> {
                val flight = args?.get("flight") as BeanFlight
                val booking = BeanBookingFlight(flight.aerolinea, flight.nrovuelo, flight.destino, flight.tiporigen)
                val scheduled = "${flight.fechaprogramada ?: ""}T${flight.horaprogramada ?: ""}:00.000-05:00"
                val at = runCatching { OffsetDateTime.parse(scheduled).atZoneSameInstant(ZoneId.systemDefault()).toInstant() }.getOrNull()
                val payload = PrebookingPayload(category = RideCategory.AIRPORT, flight = booking, scheduleAt = at)
                openSearch(SearchMode.Airport(args["address"] as BeanCoordinate), payload)
            }
        }
    }

    /** Abre la revisión de ruta de [coordinator]; con RequoteAndReturn la oferta vuelve a [onOffer]. */
    fun openRouteReview(coordinator: RouteReviewCoordinator, behavior: ReviewBackBehavior, onOffer: ((BeanOfferResponse) -> Any?)?) {
        val id = (behavior as? ReviewBackBehavior.RequoteAndReturn)?.id ?: UUID.randomUUID()
        if (onOffer != null) requoteCallbacks[id] = onOffer
        reviewCoordinators[id.toString()] = coordinator
        push(Route.Review(id.toString()))
    }

    /** Vuelve a la revisión de [coordinator]: la búsqueda que eligió un punto para ella abre antes una revisión propia. */
    fun popToReview(coordinator: RouteReviewCoordinator) {
        while (current().let { it != null && !(it is Route.Review && reviewCoordinators[it.id] === coordinator) }) pop()
    }

    /** Una revisión abierta con una oferta por devolver (RequoteAndReturn) la devuelve; las demás vuelven atrás. */
    fun reviewBehavior(id: String): ReviewBackBehavior =
        UUID.fromString(id).takeIf { it in requoteCallbacks }?.let { ReviewBackBehavior.RequoteAndReturn(it) } ?: ReviewBackBehavior.PopPrevious

    private fun release(route: Route) {
        // Una ruta igual que siga en la pila conserva su store y sus datos.
        if (route !in routeStack) {
            stores.remove(route)?.clear()
            when (route) {
                is Route.Review -> {
                    reviewCoordinators.remove(route.id)
                    requoteCallbacks.remove(UUID.fromString(route.id))
                }
                is Route.Detail -> offers.remove(route.id)
                is Route.Place -> places.remove(route.place)
            }
        }
        if (route is Route.Card) cardAdded?.also { cardAdded = null }?.invoke()
        // Quien abrió las campañas deja de recibir sus acciones cuando se cierran.
        if (route is Route.Campaign) campaignHandler = null
    }
}
