/*
 * Connects the email code screen's view and connection to an interactor that sends the login
 * requests.
 */
package zallevio.client.app.activity.login.email_code.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.email_code.interactor.LoginEmailCodeInteractor
import zallevio.client.app.activity.login.email_code.interfaces.LoginEmailCodePresenter
import zallevio.client.app.activity.login.email_code.interfaces.LoginEmailCodeView

class LoginEmailCodePresenterImpl (
    private val context: Context,
    private val view: LoginEmailCodeView,
    connection: IConnection
) : LoginEmailCodePresenter {
    /**
     * The interactor is built on first read only, so it and its reference to this presenter do not
     * exist until then.
     */
    val interactor: LoginEmailCodeInteractor by lazy {
        LoginEmailCodeInteractor(this, connection)
    }
}
