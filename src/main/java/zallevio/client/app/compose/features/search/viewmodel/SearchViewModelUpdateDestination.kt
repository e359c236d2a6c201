/*
 * Sends a changed drop-off for an ongoing service, built from the chosen coordinate's service
 * address, the client id and the given position. It then reports the outcome through the view
 * model's updating and failure flags.
 */
package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest

internal class SearchViewModelUpdateDestination(
    private val viewModel: SearchViewModel,
    private val destination: SearchMode.UpdateDestination,
    private val coordinate: BeanCoordinate,
    private val clientId: String,
    private val latitude: Double,
    private val longitude: Double,
) {
    suspend operator fun invoke() {
        val isUpdatingDestination = viewModel.isUpdatingDestination
        val destinationFailed = viewModel.destinationFailed
        try {
            viewModel.searchAPI.updateDropOff(
                destination.serviceId,
                destination.destinationId,
                BeanOngoingDropOffRequest().apply {
                    address = coordinate.serviceAddress
                    client_id = clientId
                    // The qualified this takes the class's own latitude and longitude, since
                    // inside apply the plain names would refer to the request's properties.
                    this.latitude = this@SearchViewModelUpdateDestination.latitude
                    this.longitude = this@SearchViewModelUpdateDestination.longitude
                },
            )
            // Both flags are cleared before onConfirm runs, so they are already off when the
            // caller reacts.
            isUpdatingDestination.value = false
            destinationFailed.value = false
            viewModel.onConfirm?.invoke()
        } catch (e: Exception) {
            // A failed update keeps the screen open and flags the failure; only the sheet closes,
            // so the update can be tried again
            isUpdatingDestination.value = false
            destinationFailed.value = true
            viewModel.dismissUpdateDestination()
        }
    }
}
