/*
 * Presenter for the name-entry screen that holds the context and view and owns an interactor built
 * on demand.
 */
package zallevio.client.app.activity.login.info.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.info.interactor.LoginInfoInteractor
import zallevio.client.app.activity.login.info.interfaces.LoginInfoPresenter
import zallevio.client.app.activity.login.info.interfaces.LoginInfoView

class LoginInfoPresenterImpl(
    private val context: Context,
    private val view: LoginInfoView,
    connection: IConnection
): LoginInfoPresenter {

    /**
     * Built only on first access; the connection is a plain constructor parameter, not a stored
     * property, so only this initializer keeps it.
     */
    private val interactor by lazy {
        LoginInfoInteractor(this, connection)
    }

}
