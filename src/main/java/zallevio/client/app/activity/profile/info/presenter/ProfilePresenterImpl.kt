/*
 * Pulls the client, company or device from the current session and hands it to the view, passing
 * null when there is no session.
 */
package zallevio.client.app.activity.profile.info.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.locator.ServiceLocator

import zallevio.client.app.activity.profile.info.interactor.ProfileInteractor
import zallevio.client.app.activity.profile.info.interfaces.ProfilePresenter
import zallevio.client.app.activity.profile.info.interfaces.ProfileView

class ProfilePresenterImpl(
    val view: ProfileView,
    connection: IConnection
) : ProfilePresenter {

    /**
     * The interactor is built only on first access to lazyState.value, with this presenter and the
     * connection.
     */
    val lazyState = lazy { ProfileInteractor(this, connection) }

    fun showClient() {
        view.showClient(ServiceLocator.userRepository.currentSession()?.client)
    }

    fun showCompany() {
        view.showCompany(ServiceLocator.userRepository.currentSession()?.company)
    }

    fun showDevice() {
        view.showDevice(ServiceLocator.userRepository.currentSession()?.device)
    }

    /**
     * Shows the empty state without consulting the repository.
     */
    fun showEmpty() {
        view.showEmpty()
    }
}
