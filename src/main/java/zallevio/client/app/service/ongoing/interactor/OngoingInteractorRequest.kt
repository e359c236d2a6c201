/*
 * Sends the ongoing-service request for one service id on the IO dispatcher, using the session's
 * client id and the stored client URL.
 */
package zallevio.client.app.service.ongoing.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.ongoing.HttpAsyncOngoingServiceId
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun OngoingInteractor.subHttpAsyncOngoingServiceId(
    serviceId: String,
) {
    withContext(Dispatchers.IO) {
        // A missing session or client gives an empty client id, and the request is still sent.
        val clientId = ServiceLocator.userRepository.session.value?.client?.id ?: ""
        val authorization = ClientPreferences.clientUrl
        HttpAsyncOngoingServiceId(authorization, connection)
            .execute(
                clientId, serviceId
            )
    }
}
