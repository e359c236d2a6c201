/*
 * Performs the two steps of saving a new client name, each on the IO dispatcher: sending first and
 * last name to the server under the session client's id, and writing them to the local user
 * repository. The two methods are independent, so the caller decides their order.
 */
package zallevio.client.app.activity.profile.edit.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.profile.edit.interfaces.EditProfilePresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import zallevio.client.logic.net.http.profile.HttpEditClient
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * zallevio/client/app/activity/profile/edit
 **/
class EditProfileInteractor (
    private val presenter: EditProfilePresenter,
    private val connection: IConnection
) {

    suspend fun subHttpEditClient(firstName: String, lastName: String) {
        withContext(Dispatchers.IO) {

            // With no session or no client, the id falls back to an empty string and the request
            // is still sent.
            val id = ServiceLocator.userRepository.getSession()?.client?.id ?: ""

            HttpEditClient(
                ClientPreferences.clientUrl,
                connection,
                ProcessHTTP.ProfileHTTP.PROCESS_EDIT_CLIENT
            ).execute(
                id,
                BeanProfileRequest().apply {
                    // lastName is sent as firstLastName; no other request fields are set here.
                    this.firstName     = firstName
                    this.firstLastName = lastName
                }
            )

        }
    }

    suspend fun subUpdateClientDatabase(firstName: String, lastName: String) {
        withContext(Dispatchers.IO) {

            ServiceLocator.userRepository.updateClient(firstName, lastName)

        }
    }
}
