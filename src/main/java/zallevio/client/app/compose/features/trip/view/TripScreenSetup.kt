/*
 * Prepares the trip screen. It records a screen view, starts the view model's polling and wires
 * three callbacks to navigation. The pickup callback replaces the top route with driver search,
 * the service callback opens the ongoing detail and the complete callback pops this screen.
 */
package zallevio.client.app.compose.features.trip.view

import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.logic.model.bean.ongoing.common.toBeanCoordinate

fun setupTripScreen(viewModel: TripViewModel, router: AppRouter) {
    ApplicationClass.instance
    ApplicationClass.trackScreenViewed("trip", "main", true)
    viewModel.startPolling()
    // A new search goes back to the driver search in place of this screen.
    viewModel.onPickupCallback = {
        val response = viewModel.responseFlow.value
        router.replaceTop(
            AppRouter.Route.FindDriver(
                viewModel.tripId,
                response?.shortId,
                response?.pickup?.toBeanCoordinate(),
                response?.destinations?.lastOrNull()?.toBeanCoordinate(),
                response?.route?.overviewPolyline,
                response?.paymentType?.id,
                response?.serviceType?.id
            )
        )
    }
    // The response is read when the callback fires, not at setup, and if none has arrived yet
    // nothing opens.
    viewModel.onServiceCallback = {
        viewModel.responseFlow.value?.let { router.openOngoingDetail(viewModel.tripId, it) }
    }
    viewModel.onCompleteCallback = { router.pop() }
}
