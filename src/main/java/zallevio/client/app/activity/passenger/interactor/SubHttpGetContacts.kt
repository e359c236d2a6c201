/*
 * Runs the contacts lookup on the IO dispatcher: it reads session ids, builds the request, hands
 * it to the callback, then launches it in the given lifecycle scope.
 */
package zallevio.client.app.activity.passenger.interactor

import androidx.lifecycle.LifecycleCoroutineScope
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.profile.HttpGetContacts
import zallevio.client.logic.net.retrofit.CancelableRequest
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PassengerInteractor.subHttpGetContacts(callback: (CancelableRequest) -> Unit, scoppy: LifecycleCoroutineScope, keyword: String) =
    withContext(Dispatchers.IO) {

        // A missing session yields a null client id and an empty company id, and both reach the
        // request as empty strings, ordered client, company, keyword.
        val (user, company) = ServiceLocator.run {
            userRepository.getSession()?.client?.id to
                userRepository.getSession()?.company?.companyId.orEmpty()
        }
        val core = HttpGetContacts(ClientPreferences.clientUrl, connection, ProcessHTTP.ProfileHTTP.PROCESS_GET_CONTACTS)
        callback.invoke(core)

        core.launch(scoppy,
            *arrayOf(user.orEmpty(), company, keyword))
    }
