/*
 * Holds single shared instances of index-selected content lambdas, created once when the object is
 * first used and then reused.
 */
package zallevio.client.app.compose.features.trips.view

import zallevio.client.app.compose.features.home.view.HomeViewContentLambda
import zallevio.client.app.compose.features.menu.MenuComposableLambda

/**
 * Shared composable lambdas used by TripsView.
 */
object ComposableSingletonsTripsView {
    /**
     * In TripsSectionLambda, indices 0 and 1 draw the no-bookings card and a 128 dp spacer.
     */
    val emptyStateLambda = TripsSectionLambda(index = 0)
    val spacerLambda = TripsSectionLambda(index = 1)
    val homeCardLambda = HomeViewContentLambda(index = 27)
    val homeRowLambda = HomeViewContentLambda(index = 28)
    val homeTailLambda = HomeViewContentLambda(index = 29)
    val menuLambda = MenuComposableLambda(auditIndex = 16)
}
