package zallevio.client.app.map.compose

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.AppSession

import kotlinx.coroutines.flow.filter

class SessionRouteWatcher(private val session: AppSession, private val router: AppRouter) {
    suspend fun run() {
        // Only true values switch to the trips tab; false values are dropped.
        session.openTrips.filter { it }.collect { router.selectTab(AppRouter.Tab.TRIPS) }
    }
}
