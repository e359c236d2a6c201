/*
 * Asks the server at the client URL for the ongoing service of the signed-in client, running the
 * call over the interactor's connection.
 */
package zallevio.client.app.activity.rate.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.ongoing.HttpAsyncOngoingServiceId
import zallevio.client.logic.util.ClientPreferences

suspend fun RateInteractor.subHttAsyncOngoingServiceIdWithIO(
    serviceId: String?,
) {

    val user = ServiceLocator.userRepository.getSession()
    // With no session the client id is sent as an empty string.
    val clientId = user?.client?.id ?: ""
    // Fall back to the active service only when no id was given
    val serviceIdSearch = if (serviceId.isNullOrEmpty()) {
        val active = ServiceLocator.serviceRepository.getCurrentService
        // With no active service either, an empty id is sent.
        active?.service?.id ?: ""
    } else serviceId
    HttpAsyncOngoingServiceId(
        ClientPreferences.clientUrl, connection
    ).execute(clientId, serviceIdSearch)
}
