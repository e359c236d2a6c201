package zallevio.client.app.activity.login.email.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.base.MasterPresenter
import zallevio.client.app.activity.login.email.interactor.LoginEmailInteractor
import zallevio.client.app.activity.login.email.interfaces.LoginEmailPresenter
import zallevio.client.app.activity.login.email.interfaces.LoginEmailView
import zallevio.client.logic.locator.ServiceLocator

class LoginEmailPresenterImpl(
    val context: Context,
    val view: LoginEmailView,
    connection: IConnection
) : LoginEmailPresenter, MasterPresenter {

    /**
     * The interactor is built once, on the first read of interactor; later reads reuse it.
     */
    val interactorLazy = lazy { LoginEmailInteractor(this, connection) }

    val interactor: LoginEmailInteractor
        get() = interactorLazy.value

    /**
     * Once the master download has stored the client, the login is done and the view goes on.
     */
    fun checkSession() {
        if (ServiceLocator.userRepository.currentSession()?.client != null) view.navigateNext()
    }
}
