package zallevio.client.app.compose.features.trip.view

import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

/**
 * Each callback reads viewModel.tripId when it fires, not when it is assigned, so navigation uses
 * the id current at that moment.
 */
fun setupTripScreen(viewModel: TripViewModel, router: AppRouter) {
    ApplicationClass.instance
    ApplicationClass.trackScreenViewed("trip", "main", true)
    viewModel.startPolling()
    viewModel.onPickupCallback = { router.navigateToNtp(viewModel.tripId) }
    viewModel.onServiceCallback = { router.navigateToService(viewModel.tripId) }
    viewModel.onCompleteCallback = { data -> router.navigateToCompleteWithData(data) }
}
