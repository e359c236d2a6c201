package zallevio.client.app.compose.compositionroot

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.Date
import zallevio.client.app.compose.core.stores.BackBehavior
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.promo.BeanPromo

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
        data class Place(val place: BeanGeoPlacesResponse) : Route()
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

    fun selectTab(tab: Tab) {
        popToRoot()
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

    private fun release(route: Route) {
        // Una ruta igual que siga en la pila conserva su store.
        if (route !in routeStack) stores.remove(route)?.clear()
    }
}
