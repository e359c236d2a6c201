package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest

internal suspend fun SearchViewModel.addDestinationRequest(destination: SearchMode.AddDestination, coordinate: BeanCoordinate, clientId: String, latitude: Double, longitude: Double) {
    try {
        val dropOffRequest = BeanOngoingDropOffRequest()
        dropOffRequest.address = coordinate.serviceAddress
        dropOffRequest.client_id = clientId
        dropOffRequest.latitude = latitude
        dropOffRequest.longitude = longitude

        searchAPI.setDropOff(destination.serviceId, dropOffRequest)
        // isSaving is cleared on both paths; only success runs the callback.
        isSaving.value = false
        onConfirm?.invoke()
    } catch (e: Exception) {
        // A failed add keeps the screen open; only the sheet closes, so it can be tried again
        isSaving.value = false
        dismissAddDestination()
    } finally {
        // isLoading is cleared even if the callback itself throws.
        isLoading.value = false
    }
}
