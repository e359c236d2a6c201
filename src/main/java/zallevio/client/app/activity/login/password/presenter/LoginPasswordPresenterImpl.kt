/*
 * Forwards login password requests to one LoginPasswordInteractor. Each suspend method passes its
 * arguments to a single interactor call and returns when that call returns, so callers must run it
 * inside a coroutine. The interactor is built lazily with this presenter and the constructor's
 * connection, and getInteractor hands out that same instance. Only checkClientSession touches the
 * view, after reading the current session from ServiceLocator.userRepository.
 */
package zallevio.client.app.activity.login.password.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.base.MasterPresenter
import zallevio.client.app.activity.login.password.interactor.LoginPasswordInteractor
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordPresenter
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordView
import zallevio.client.logic.locator.ServiceLocator

class LoginPasswordPresenterImpl(private val context: Context, private val view: LoginPasswordView?, connection: IConnection) :
    LoginPasswordPresenter, MasterPresenter {


    /**
     * Built once, on the first getInteractor() call, with this presenter as its owner and the
     * connection.
     */
    private val interactorInstance by lazy { LoginPasswordInteractor(this, connection) }
    fun getInteractor(): LoginPasswordInteractor {
        return interactorInstance
    }

    suspend fun passwordResetRequest(clientId: String) {
        interactorInstance.subHttpLoginPasswordReset(clientId)
    }

    suspend fun passwordLoginRequest(clientId: String, password: String) {
        interactorInstance.subHttpLoginPassword(clientId, password)
    }

    suspend fun newPasswordRequest(clientId: String, verifyId: String, password: String) {
        // The interactor takes the password before verifyId, the reverse of this method's
        // parameter order.
        interactorInstance.subHttpLoginNewPassword(clientId, password, verifyId)
    }

    suspend fun registerRequest(
        firstName: String, lastName: String, email: String, phone: String, countryCode: String,
        password: String
    ) {
        // The arguments are reordered for the interactor: country code and phone come first, and
        // the names come after the email.
        interactorInstance.subHttpLoginRegister(countryCode, phone, email, firstName, lastName, password)
    }

    /** Stores the client that a password request answered with. */
    suspend fun clientPostRequest(response: Any?) {
        interactorInstance.subHttpDownloadMasterClientPost(response)
    }

    suspend fun downloadMasterRequest() {
        interactorInstance.subHttpDownloadMaster(true)
    }

    suspend fun masterPostRequest(response: Any?) {
        interactorInstance.subHttpDownloadMasterPost(response)
    }

    /** Completes the sign-in once the stored session holds a client. */
    fun checkClientSession() {
        // Does nothing when there is no session, no client or no view.
        if (ServiceLocator.userRepository.currentSession()?.client != null) view?.showLoading()
    }
}
