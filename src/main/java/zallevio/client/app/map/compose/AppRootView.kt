/*
 * Builds the app's Compose root and maps router state to screens. AppRootView takes the Activity
 * from the context, keeps a coroutine scope, the SystemLocationManager singleton and a
 * WearViewModel across recompositions, and ties a location-permission effect to the lifecycle
 * owner. It then provides the locator, router, session and wear model as composition locals and
 * renders AppRootScreenContent. RouteContent and TabContent turn a route or tab into its screen
 * host, reading remote config on each composition. They pass APIs as lambdas that resolve from the
 * locator, so lookup waits until a host calls them.
 */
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
import zallevio.client.app.compose.AppRootScreenContent
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.app.compose.core.contracts.CardAPI
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.app.compose.features.airline.view.AirlineScreenHost
import zallevio.client.app.compose.features.campaign.view.CampaignScreenHost
import zallevio.client.app.compose.features.card.view.CardScreenHost
import zallevio.client.app.compose.features.chat.view.ChatScreenHost
import zallevio.client.app.compose.features.coupon.view.CouponScreenHost
import zallevio.client.app.compose.features.courier.CourierRoute
import zallevio.client.app.compose.features.detail.view.DetailScreenHost
import zallevio.client.app.compose.features.directions.view.DirectionsScreenHost
import zallevio.client.app.compose.features.finddriver.view.FindDriverScreenHost
import zallevio.client.app.compose.features.flight.FlightRoute
import zallevio.client.app.compose.features.history.view.HistoryScreenHost
import zallevio.client.app.compose.features.home.view.HomeScreenHost
import zallevio.client.app.compose.features.loyalty.view.LoyaltyScreenHost
import zallevio.client.app.compose.features.menu.MenuView
import zallevio.client.app.compose.features.payments.view.PaymentsScreenHost
import zallevio.client.app.compose.features.place.PlaceScreen
import zallevio.client.app.compose.features.profile.view.ProfileScreenHost
import zallevio.client.app.compose.features.rate.view.RateScreenHost
import zallevio.client.app.compose.features.routereview.view.RouteReviewScreenHost
import zallevio.client.app.compose.features.search.view.SearchScreenHost
import zallevio.client.app.compose.features.trip.view.TripScreenHost
import zallevio.client.app.compose.features.trips.view.TripsScreenHost
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.locator.ServiceLocator

import com.zallevio.core.utils.data.PreferencesManager

import kotlinx.coroutines.tasks.await

@Composable
internal fun AppRootView(cl: ComposeLocator, router: AppRouter, session: AppSession) {
    val context = LocalContext.current
    // The cast throws if LocalContext is not itself an Activity, so this view has to sit directly
    // in an Activity's content and not under a context wrapper.
    val activity = context as Activity
    val scope = rememberCoroutineScope()

    // remember calls getInstance once while AppRootView stays in the composition, not on every
    // recomposition.
    val manager = remember { SystemLocationManager.getInstance() }
    // The model is built with the first context and locator seen and kept while AppRootView stays
    // composed; a new composition builds a new one.
    val model = remember {
        WearViewModel(context, cl, cl.resolve(WearEngineUtil::class.java))
    }

    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: when the owner changes, the previous effect's result is
    // disposed and LocationPermissionEffect runs again, and dispose also runs when AppRootView
    // leaves composition.
    DisposableEffect(owner) { LocationPermissionEffect(owner, manager, context) }

    // Descendants read these four values through the composition locals, while
    // AppRootScreenContent also receives manager, router, session, scope, activity and locator as
    // direct arguments.
    CompositionLocalProvider(
        LocalComposeLocator provides cl,
        LocalAppRouter provides router,
        LocalAppSession provides session,
        LocalWearViewModel provides model
    ) {
        // AppRootScreenContent returns a composable function value that is invoked by hand with
        // the current composer and a changed mask of 0, so no argument is flagged as
        // known-unchanged.
        AppRootScreenContent(manager, router, session, scope, activity, cl).invoke(currentComposer, 0)
    }
}

/**
 * Renders the screen host for one route, taking route fields and current config values as
 * arguments; routes whose lookup fails render nothing.
 */
@Composable
internal fun RouteContent(route: AppRouter.Route, locator: ComposeLocator, router: AppRouter) {
    // Config is fetched on every composition of this function, so each host receives the values
    // current at that moment.
    val config = ServiceLocator.configRepository.getConfig()
    when (route) {
        is AppRouter.Route.Airline -> AirlineScreenHost(config.airportName, config.airportLocation) { locator.resolve(AirlineAPI::class.java) }
        is AppRouter.Route.Flight -> FlightRoute(route.section, route.date, route.coordinate)
        is AppRouter.Route.Courier -> CourierRoute(config.courtesyTime)
        is AppRouter.Route.Campaign -> CampaignScreenHost { locator.resolve(CampaignAPI::class.java) }
        is AppRouter.Route.Search -> SearchScreenHost({ locator.resolve(HomeAPI::class.java) }, { locator.resolve(SearchAPI::class.java) }, route.mode, config.mobileAutocompleteDirectionDelay.toDouble(), config.mobileCorporatePayments, route.payload)
        is AppRouter.Route.Review -> {
            // A review route needs a coordinator registered under its id; with none the branch
            // draws nothing.
            val coordinator = router.reviewCoordinators[route.id]
            if (coordinator != null) {
                // The coordinator and the behavior both come from the router under the same route
                // id, and selectedIndex picks the entry the review opens on.
                RouteReviewScreenHost(coordinator, { locator.resolve(RouteReviewAPI::class.java) }, config.parMaxDestinationInApplication, route.selectedIndex, router.reviewBehavior(route.id))
            }
        }
        is AppRouter.Route.Place -> PlaceScreen(route.place)
        is AppRouter.Route.Detail -> {
            // A null result renders nothing. Otherwise `second` is the first argument to
            // DetailScreenHost and `first` the fourth.
            val ongoingData = router.detailFor(route.id)
            if (ongoingData != null) {
                // Entries of mobileServicePromoHide that are not integers are dropped, so ["3",
                // "x", "7"] becomes [3, 7]; the marker media URL defaults to an empty string when
                // the preference is absent.
                DetailScreenHost(ongoingData.second, { locator.resolve(RouteReviewAPI::class.java) }, { locator.resolve(DetailAPI::class.java) }, ongoingData.first, config.mobileTimePullOnMonitoring.toDouble(), config.mobileBookingButtonHide, config.mobileMinutesReserve, config.mobileServicePromoHide.mapNotNull { it.toIntOrNull() }, config.timeMaxRequestBooking, PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
            }
        }
        is AppRouter.Route.FindDriver -> FindDriverScreenHost({ locator.resolve(DetailAPI::class.java) }, { locator.resolve(FindDriverAPI::class.java) }, route.id, route.displayId, route.pickup, route.destination, route.encodedPolyline, route.paymentTypeId, route.serviceTypeId, config.mobileTimePullServiceOnSearch.toDouble(), config.mobileTimePullOnMonitoring.toDouble(), PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
        // Every caller opens a trip with its service; without one there is nothing to show.
        is AppRouter.Route.Trip -> if (route.service != null) TripScreenHost({ locator.resolve(FindDriverAPI::class.java) }, { locator.resolve(TripAPI::class.java) }, route.serviceId, route.service, config.mobileTimePullServiceOnGoingDirections.toDouble(), config.mobileSpliceMessage, config.mobileSharedLinkEnable, config.courtesyTime, config.airportZoneId, config.maxDistancePoint.toDouble(), config.mobileOffRouteThreshold.toDouble(), PreferencesManager.get("MARKER_MEDIA_URL", "", "prefs_remote_config"))
        is AppRouter.Route.Rate -> RateScreenHost({ locator.resolve(FindDriverAPI::class.java) }, { locator.resolve(RateAPI::class.java) }, route.serviceId, route.ongoing, config.mobileTimePullServiceOnGoingDirections.toDouble())
        is AppRouter.Route.Chat -> ChatScreenHost({ locator.resolve(ChatAPI::class.java) }, route.service)
        is AppRouter.Route.Profile -> ProfileScreenHost { locator.resolve(ProfileAPI::class.java) }
        is AppRouter.Route.Coupon -> CouponScreenHost({ locator.resolve(CouponAPI::class.java) }, route.mode, route.promo, route.code)
        is AppRouter.Route.Directions -> DirectionsScreenHost({ locator.resolve(HomeAPI::class.java) }, { locator.resolve(DirectionsAPI::class.java) })
        is AppRouter.Route.Trips -> TripsScreenHost({ locator.resolve(TripsAPI::class.java) }, { router.pop() })
        is AppRouter.Route.History -> HistoryScreenHost(config.parMaxHistoryServiceShowPerPage) { locator.resolve(HistoryAPI::class.java) }
        is AppRouter.Route.Payments -> PaymentsScreenHost({ locator.resolve(PaymentsAPI::class.java) }, { locator.resolve(RouteReviewAPI::class.java) }, { locator.resolve(LoyaltyAPI::class.java) }, route.selectMode)
        is AppRouter.Route.Card -> CardScreenHost({ locator.resolve(CardAPI::class.java) }, route.card)
    }
}

/**
 * Renders the screen host for one tab, reading config fresh on each composition like RouteContent.
 */
@Composable
internal fun TabContent(tab: AppRouter.Tab, locator: ComposeLocator) {
    val config = ServiceLocator.configRepository.getConfig()
    when (tab) {
        // Home receives a HomeAPI provider together with the satellite web URL and the corporate
        // payments flag from config.
        AppRouter.Tab.HOME -> HomeScreenHost(
            { locator.resolve(HomeAPI::class.java) },
            config.urlSatelitalWeb,
            config.mobileCorporatePayments
        )
        // This TripsScreenHost call takes a single API provider, unlike the Trips route, which
        // also pops the router.
        AppRouter.Tab.TRIPS -> TripsScreenHost({ locator.resolve(TripsAPI::class.java) })
        // Loyalty takes its URL and API provider by parameter name, so the order at this call does
        // not matter.
        AppRouter.Tab.LOYALTY -> LoyaltyScreenHost(
            urlLoyalty = config.urlSatelifansWeb
        , api = { locator.resolve(LoyaltyAPI::class.java) })
        // The menu receives only config values (help phone, help mail, claims book URL, promo
        // button flag) and no API provider from the locator.
        AppRouter.Tab.MENU -> MenuView(
            config.numberHelp,
            config.mailHelp,
            config.urlClaimsBook,
            config.mobilePromoButtonHide
        )
    }
}
