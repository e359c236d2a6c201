package zallevio.client.app.map.compose

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.ongoingBookingHandler

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class SessionRouteWatcher(private val session: AppSession, private val router: AppRouter) {
    suspend fun run(): Unit = coroutineScope {
        // A single ongoing service opens as a trip of the list opens (its state picks the screen),
        // unless a route is open already (a notification's, which stays on top).
        launch { session.ongoingFlow.filter { router.current() == null }.collect { ongoingBookingHandler(router)(it) } }
        // Only true values switch to the trips tab; false values are dropped.
        session.openTrips.filter { it }.collect { router.selectTab(AppRouter.Tab.TRIPS) }
    }
}
