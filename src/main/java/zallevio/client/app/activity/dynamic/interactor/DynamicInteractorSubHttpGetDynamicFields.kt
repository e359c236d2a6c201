/*
 * Adds a suspend extension to DynamicInteractor. It requests the dynamic fields for the current
 * session's client and company, running on the IO dispatcher so the caller's thread is not
 * blocked.
 */
package zallevio.client.app.activity.dynamic.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.profile.HttpGetDynamicFields
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicInteractor.subHttpGetDynamicFields() {
    withContext(Dispatchers.IO) {
        // With no session, client or company, the id falls back to an empty string and the request
        // is still sent.
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: ""

        HttpGetDynamicFields(
            ClientPreferences.clientUrl,
            connection,
            ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS
        ).execute(clientId, companyId)
    }
}
