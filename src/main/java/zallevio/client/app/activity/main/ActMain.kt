/*
 * Hosts the Compose UI and wires the services it shares. onCreate fills the Compose locator with
 * API adapters, a router and the wear utility. It takes the router and session from a view model
 * so they survive configuration changes, and hands the router and a ride repository to the
 * notification side. It then provides router, session, locator and notifier to FYRApp through
 * composition locals. Notification taps arrive as intent extras on cold start (onCreate) and warm
 * start (onNewIntent): promo codes are posted to EventBus as RequestOpenCoupon, and trip or chat
 * taps go to TravelPushCenter.handleRide. A single remembered key, shared by both handlers, stops
 * the same service tap from being handled twice in a row, and the extras are removed after
 * handling.
 */
package zallevio.client.app.activity.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.lifecycleScope
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.compositionroot.CompositionRoot
import zallevio.client.app.compose.compositionroot.RouterHolder
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.app.compose.core.contracts.CardAPI
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.contracts.CouponAPI
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.app.compose.features.airline.data.AirlineAPIAdapter
import zallevio.client.app.compose.features.campaign.data.CampaignAPIAdapter
import zallevio.client.app.compose.features.card.data.CardAPIAdapter
import zallevio.client.app.compose.features.chat.data.ChatAPIAdapter
import zallevio.client.app.compose.features.coupon.data.CouponAPIAdapter
import zallevio.client.app.compose.features.detail.data.DetailAPIAdapter
import zallevio.client.app.compose.features.directions.data.DirectionsAPIAdapter
import zallevio.client.app.compose.features.finddriver.data.FindDriverAPIAdapter
import zallevio.client.app.compose.features.history.data.HistoryAPIAdapter
import zallevio.client.app.compose.features.home.data.HomeAPIAdapter
import zallevio.client.app.compose.features.loyalty.data.LoyaltyAPIAdapter
import zallevio.client.app.compose.features.payments.data.PaymentsAPIAdapter
import zallevio.client.app.compose.features.profile.data.ProfileAPIAdapter
import zallevio.client.app.compose.features.rate.data.RateAPIAdapter
import zallevio.client.app.compose.features.routereview.data.RouteReviewAPIAdapter
import zallevio.client.app.compose.features.search.data.SearchAPIAdapter
import zallevio.client.app.compose.features.trip.data.TripAPIAdapter
import zallevio.client.app.compose.features.trips.data.TripsAPIAdapter
import zallevio.client.app.compose.core.notifications.RequestOpenCoupon
import zallevio.client.app.compose.core.notifications.RideRepositoryImpl
import zallevio.client.app.compose.core.notifications.TravelPushCenter
import zallevio.client.app.compose.sharedui.wear.WearEngineUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ActMain : ComponentActivity() {

    // Routing / VM
    private val routerHolder: RouterHolder by viewModels()

    // Tap/token centinela para evitar doble disparo del mismo intent
    private var lastServiceKey: String? = null

    // ⬇️ Solo un locator
    private lateinit var locator: ComposeLocator

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.getDefaultNightMode()
        super.onCreate(savedInstanceState)

        // 1) Resuelve (o crea y registra) el locator de Compose vía CompositionRoot
        locator = CompositionRoot.getOrCreateLocator {

            // Services Compose
            lazyService(HomeAPI::class.java)    { HomeAPIAdapter() }
            // Each contract class is paired with a factory for its adapter; TripsAPI and
            // FindDriverAPI are resolved from these entries further down.
            lazyService(TripsAPI::class.java)   { TripsAPIAdapter() }
            lazyService(ProfileAPI::class.java) { ProfileAPIAdapter() }
            lazyService(SearchAPI::class.java) { SearchAPIAdapter() }
            lazyService(RouteReviewAPI::class.java) { RouteReviewAPIAdapter() }
            lazyService(DetailAPI::class.java) { DetailAPIAdapter() }
            lazyService(AirlineAPI::class.java) { AirlineAPIAdapter() }
            lazyService(LoyaltyAPI::class.java) { LoyaltyAPIAdapter() }
            lazyService(CampaignAPI::class.java) { CampaignAPIAdapter() }
            lazyService(CouponAPI::class.java) { CouponAPIAdapter() }
            lazyService(DirectionsAPI::class.java) { DirectionsAPIAdapter() }
            lazyService(FindDriverAPI::class.java) { FindDriverAPIAdapter() }
            lazyService(TripAPI::class.java) { TripAPIAdapter() }
            lazyService(RateAPI::class.java) { RateAPIAdapter() }
            lazyService(HistoryAPI::class.java) { HistoryAPIAdapter() }
            lazyService(PaymentsAPI::class.java) { PaymentsAPIAdapter() }
            lazyService(ChatAPI::class.java) { ChatAPIAdapter() }
            lazyService(CardAPI::class.java) { CardAPIAdapter() }

            // Router global
            register(AppRouter::class.java, AppRouter())

            // Servicios wear
            register(WearEngineUtil::class.java, WearEngineUtil.getInstance())
        }

        // 2) Recursos compartidos para Compose
        val router = routerHolder.router // router acoplado al VM
        // The session lives in the view model, so after a configuration change the same AppSession
        // is reused and TripsAPI is resolved only when the session is first made.
        val session = routerHolder.session ?: AppSession(
            locator.resolve(TripsAPI::class.java)
        ).also { routerHolder.session = it }

        // Registered after the creation block, with the view model's router, which is the same
        // instance given to LocalRouter and AppNotificationsBridge.
        locator.register(AppRouter::class.java, router)
        locator.register(AppSession::class.java, session)

        // 3) Push de “viaje” (repository + router + bus)
        TravelPushCenter.repository = RideRepositoryImpl(locator.resolve(FindDriverAPI::class.java))
        // Set on every onCreate, so after recreation the bridge routes through the current view
        // model's router.
        AppNotificationsBridge.router = router
        // The flag lives on the bridge object, not the activity, so the EventBus subscription is
        // made once for as long as the flag stays true, however often onCreate runs.
        if (!AppNotificationsBridge.flag) {
            EventBus.getDefault().register(AppNotificationsBridge)
            AppNotificationsBridge.flag = true
        }

        // 4) Compose UI
        setContent {
            // AppNotifier is provided here explicitly, although LocalNotifier already defaults to
            // it.
            CompositionLocalProvider(
                LocalRouter provides router,
                LocalSession provides session,
                LocalLocator provides locator,
                LocalNotifier provides AppNotifier,
            ) {
                FYRApp(router)
            }
        }

        // 5) Manejar intents iniciales (cold start); a trip's notification is the program's route, which the home's
        // start-up fetch does not open again once Back shows the home.
        if (intent?.getBooleanExtra("NOTIFICATION", false) == true &&
            !intent.getStringExtra("SERVICE_NOTIFICATION").isNullOrEmpty()) session.ownRoute = true
        // Coupon handling must run before service handling: it only compares against
        // lastServiceKey, which handleServicePushTapIfAny then updates. In the reverse order,
        // every service tap would look like a repeat to the coupon check.
        handlePushTapIfAny(intent)
        handleServicePushTapIfAny(intent)

        // Evitar re-glosser de los mismos extras
        intent?.apply {
            // The extras are removed only after both handlers have read them.
            removeExtra("NOTIFICATION")
            removeExtra("SERVICE_NOTIFICATION")
            removeExtra("CHAT")
            removeExtra("PROMO_CODE")
        }
    }

    /**
     * Unlike onCreate, this does not set session.ownRoute, and since setIntent is not called, the
     * activity's intent stays the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Manejar pushes para warm start
        handlePushTapIfAny(intent)
        handleServicePushTapIfAny(intent)

        // Evitar re-glosser de los mismos extras
        intent.apply {
            // These removals act on the new intent only.
            removeExtra("NOTIFICATION")
            removeExtra("SERVICE_NOTIFICATION")
            removeExtra("CHAT")
            removeExtra("PROMO_CODE")
        }
    }

    /** Maneja taps de notificaciones con código de promoción */
    private fun handlePushTapIfAny(i: Intent?) {
        // The coupon code is read before the repeat check; with a null intent the check is
        // skipped, and nothing is posted because the code is null.
        val couponCode = i?.getStringExtra("PROMO_CODE")

        // Solo consulta el centinela; lo registra handleServicePushTapIfAny
        if (i != null && i.getStringExtra("SERVICE_NOTIFICATION") + "#" + i.getBooleanExtra("CHAT", false) == lastServiceKey) return

        lifecycleScope.launch {
            if (couponCode.isNullOrEmpty().not()) {
                EventBus.getDefault().post(RequestOpenCoupon(couponCode!!))
            }
        }
    }

    /** Maneja taps de notificaciones de servicio (viaje/chat) */
    private fun handleServicePushTapIfAny(i: Intent?) {
        // A missing intent or extra counts as not coming from a notification.
        val from = i?.getBooleanExtra("NOTIFICATION", false) ?: false
        val idService = i?.getStringExtra("SERVICE_NOTIFICATION")
        val chat = i?.getBooleanExtra("CHAT", false) ?: false

        // isDuplicateIntent is checked last, so a key is recorded only for intents that carry
        // NOTIFICATION true and a non-empty service id.
        if (from && !idService.isNullOrEmpty() && !isDuplicateIntent(i)) {
            lifecycleScope.launch {
                TravelPushCenter.handleRide(
                    idRide = idService,
                    isChatNotification = chat
                )
            }
        }
    }

    /** Centinela simple para evitar procesar el mismo intent dos veces */
    private fun isDuplicateIntent(i: Intent?): Boolean {
        if (i == null) return false
        // Example: service id "42" with CHAT true gives "42#true", so a chat tap and a trip tap
        // for the same ride get different keys.
        val key = i.getStringExtra("SERVICE_NOTIFICATION") + "#" + i.getBooleanExtra("CHAT", false)
        // Only the last key is kept: "42#false", then "43#false", then "42#false" again handles
        // all three, while two "42#false" in a row handle only one.
        if (key == lastServiceKey) return true
        // The key is stored as soon as the tap is accepted, before handleRide is launched.
        lastServiceKey = key
        return false
    }
}
