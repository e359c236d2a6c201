/*
 * Connects the edit-profile view to its interactor: it loads the current session client into the
 * view, sends edits to the server, and stores them locally. The HTTP send and the local write are
 * separate calls, and the view hears onProfileUpdated only after the local write.
 */
package zallevio.client.app.activity.profile.edit.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.app.activity.profile.edit.interactor.EditProfileInteractor
import zallevio.client.app.activity.profile.edit.interfaces.EditProfilePresenter
import zallevio.client.app.activity.profile.edit.interfaces.EditProfileView

/**
 * zallevio/client/app/activity/profile/edit
 **/
class EditProfilePresenterImpl(
    private val context: Context,
    private val view: EditProfileView,
    connection: IConnection
) : EditProfilePresenter {

    /**
     * Created on first use, after the presenter itself is fully built.
     */
    private val interactor by lazy {
        EditProfileInteractor(this, connection)
    }

    fun takeClient() {
        view.showClient(ServiceLocator.userRepository.currentSession()?.client)
    }

    suspend fun sendEditClient(firstName: String, lastName: String) {
        interactor.subHttpEditClient(firstName, lastName)
    }

    suspend fun updateClientDatabase(firstName: String, lastName: String) {
        interactor.subUpdateClientDatabase(firstName, lastName)
        view.onProfileUpdated()
    }

}
