@file:JvmName("AppRootViewKt")
@file:JvmMultifileClass

package zallevio.client.app.map.compose

import android.app.Activity
import android.content.IntentSender
import android.view.ViewTreeObserver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

import zallevio.client.app.activity.main.LocalAppRouter
import zallevio.client.app.activity.main.LocalAppSession
import zallevio.client.app.activity.main.LocalComposeLocator
import zallevio.client.app.activity.main.LocalWearViewModel
import zallevio.client.app.compose.AppRootContent2
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.features.airline.view.AirlineView
import zallevio.client.app.compose.features.campaign.view.CampaignView
import zallevio.client.app.compose.features.card.view.CardView
import zallevio.client.app.compose.features.chat.view.ChatView
import zallevio.client.app.compose.features.coupon.view.CouponView
import zallevio.client.app.compose.features.courier.CourierView
import zallevio.client.app.compose.features.detail.view.DetailView
import zallevio.client.app.compose.features.directions.view.DirectionsView
import zallevio.client.app.compose.features.finddriver.view.FindDriverView
import zallevio.client.app.compose.features.flight.FlightView
import zallevio.client.app.compose.features.history.view.HistoryView
import zallevio.client.app.compose.features.home.view.HomeView
import zallevio.client.app.compose.features.loyalty.view.LoyaltyView
import zallevio.client.app.compose.features.menu.MenuView
import zallevio.client.app.compose.features.payments.view.PaymentsView
import zallevio.client.app.compose.features.place.PlaceView
import zallevio.client.app.compose.features.profile.view.ProfileView
import zallevio.client.app.compose.features.rate.view.RateView
import zallevio.client.app.compose.features.routereview.view.RouteReviewView
import zallevio.client.app.compose.features.search.view.SearchView
import zallevio.client.app.compose.features.trip.view.TripView
import zallevio.client.app.compose.features.trips.view.TripsView
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.locator.ServiceLocator

import com.zallevio.core.utils.data.PreferencesManager

import kotlinx.coroutines.tasks.await

@Composable
internal fun AppRootView(cl: ComposeLocator, router: AppRouter, session: AppSession) {
    val context = LocalContext.current
    // Requires the composition to be hosted directly in an Activity; a wrapped context makes this
    // cast throw.
    val activity = context as Activity
    val scope = rememberCoroutineScope()

    // Remembered so recompositions reuse the same manager instance rather than asking for it
    // again.
    val manager = remember { SystemLocationManager.getInstance() }
    // Built once per composition and never rebuilt, even if a different locator is passed in
    // later.
    val model = remember {
        WearViewModel(context, cl, cl.resolve(WearEngineUtil::class.java))
    }

    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner disposes the previous effect and runs it again.
    DisposableEffect(owner) { LocationPermissionEffect(owner, manager, context) }

    // Everything under AppRootContent reads these four values through the composition locals
    // rather than through parameters.
    CompositionLocalProvider(
        LocalComposeLocator provides cl,
        LocalAppRouter provides router,
        LocalAppSession provides session,
        LocalWearViewModel provides model
    ) {
        AppRootContent2(manager, router, session, scope, activity, cl).invoke(currentComposer, 0)
    }
}

@Composable
internal fun RouteContent(route: AppRouter.Route, locator: ComposeLocator, router: AppRouter) {
    when (route) {
        is AppRouter.Route.Airline -> AirlineView(ServiceLocator.getInstance().getConfig().getAirportName(), ServiceLocator.getInstance().getConfig().getAirportLocation()) { locator.navigator()?.back() }
        is AppRouter.Route.Flight -> FlightView(route.flightNumber, route.airlineCode, route.date)
        is AppRouter.Route.Courier -> CourierView(ServiceLocator.getInstance().getConfig().getCourtesyTime())
        is AppRouter.Route.Campaign -> CampaignView { locator.navigator()?.back() }
        is AppRouter.Route.Search -> SearchView({ locator.navigator()?.back() }, { locator.navigator()?.back() }, route.mode, ServiceLocator.getInstance().getConfig().getMobileAutocompleteDirectionDelay(), ServiceLocator.getInstance().getConfig().getMobileCorporatePayments())
        is AppRouter.Route.Review -> {
            // If no coordinator is registered for this id, the route renders nothing.
            val coordinator = router.reviewCoordinators[route.id]
            if (coordinator != null) {
                RouteReviewView(coordinator, { locator.navigator()?.back() }, ServiceLocator.getInstance().getConfig().getParMaxDestinationInApplication(), route.selectedIndex)
            }
        }
        is AppRouter.Route.Place -> PlaceView(route.place)
        is AppRouter.Route.Detail -> {
            // A null result renders nothing. Otherwise `second` is the first argument to
            // DetailView and `first` the fourth.
            val ongoingData = router.detailFor(route.id)
            if (ongoingData != null) {
                // When the key is not stored, the value falls back to the given default.
                DetailView(ongoingData.second, { locator.navigator()?.back() }, { locator.navigator()?.back() }, ongoingData.first, ServiceLocator.getInstance().getConfig().getMobileTimePullOnMonitoring(), ServiceLocator.getInstance().getConfig().getMobileBookingButtonHide(), ServiceLocator.getInstance().getConfig().getMobileMinutesReserve(), ServiceLocator.getInstance().getConfig().getMobileServicePromoHide(), ServiceLocator.getInstance().getConfig().getTimeMaxRequestBooking(), PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
            }
        }
        is AppRouter.Route.FindDriver -> FindDriverView({ locator.navigator()?.back() }, { locator.navigator()?.back() }, route.serviceId, route.offerId, route.origin, route.destination, route.paymentMethod, route.categoryId, route.passengers, ServiceLocator.getInstance().getConfig().getMobileTimePullServiceOnSearch(), ServiceLocator.getInstance().getConfig().getMobileTimePullOnMonitoring(), PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
        is AppRouter.Route.Trip -> TripView({ locator.navigator()?.back() }, { locator.navigator()?.back() }, route.serviceId, route.ongoing, ServiceLocator.getInstance().getConfig().getMobileTimePullServiceOnGoingDirections(), ServiceLocator.getInstance().getConfig().getMobileSpliceMessage(), ServiceLocator.getInstance().getConfig().getMobileSharedLinkEnable(), ServiceLocator.getInstance().getConfig().getCourtesyTime(), ServiceLocator.getInstance().getConfig().getAirportZoneId(), ServiceLocator.getInstance().getConfig().getMaxDistancePoint(), ServiceLocator.getInstance().getConfig().getMobileOffRouteThreshold(), PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
        is AppRouter.Route.Rate -> RateView({ locator.navigator()?.back() }, { locator.navigator()?.back() }, route.serviceId, route.ongoing, ServiceLocator.getInstance().getConfig().getMobileTimePullServiceOnGoingDirections())
        is AppRouter.Route.Chat -> ChatView(route.serviceId) { locator.navigator()?.back() }
        is AppRouter.Route.Profile -> ProfileView { locator.navigator()?.back() }
        is AppRouter.Route.Coupon -> CouponView({ locator.navigator()?.back() }, route.code, route.title, route.description)
        is AppRouter.Route.Directions -> DirectionsView({ locator.navigator()?.back() }, { locator.navigator()?.back() })
        is AppRouter.Route.Trips -> TripsView({ locator.navigator()?.back() }, { router.pop() })
        is AppRouter.Route.History -> HistoryView(ServiceLocator.getInstance().getConfig().getParMaxHistoryServiceShowPerPage()) { locator.navigator()?.back() }
        is AppRouter.Route.Payments -> PaymentsView({ locator.navigator()?.back() }, { locator.navigator()?.back() }, { locator.navigator()?.back() }, route.selectMode)
        is AppRouter.Route.Card -> CardView({ locator.navigator()?.back() }, route.card)
    }
}

@Composable
internal fun TabContent(tab: AppRouter.Tab, locator: ComposeLocator) {
    when (tab) {
        AppRouter.Tab.HOME -> HomeView(
            { locator.navigator()?.back() },
            ServiceLocator.getInstance().getConfig().getUrlSatelitalWeb(),
            ServiceLocator.getInstance().getConfig().getMobileCorporatePayments()
        )
        // This TripsView call takes a single back callback, unlike the Trips route, which also
        // pops the router.
        AppRouter.Tab.TRIPS -> TripsView({ locator.navigator()?.back() })
        AppRouter.Tab.LOYALTY -> LoyaltyView(
            ServiceLocator.getInstance().getConfig().getUrlSatelifansWeb()
        ) { locator.navigator()?.back() }
        AppRouter.Tab.MENU -> MenuView(
            ServiceLocator.getInstance().getConfig().getNumberHelp(),
            ServiceLocator.getInstance().getConfig().getMailHelp(),
            ServiceLocator.getInstance().getConfig().getUrlClaimsBook(),
            ServiceLocator.getInstance().getConfig().getMobilePromoButtonHide()
        )
    }
}
