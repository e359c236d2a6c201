/*
 * Phone-number screen presenter holding context, view and a deferred interactor.
 */
package zallevio.client.app.activity.login.number.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.number.interactor.LoginNumberInteractor
import zallevio.client.app.activity.login.number.interfaces.LoginNumberPresenter
import zallevio.client.app.activity.login.number.interfaces.LoginNumberView

class LoginNumberPresenterImpl(
    val context: Context,
    val view:LoginNumberView,
    connection: IConnection
):LoginNumberPresenter {

    /**
     * A Lazy object, not a delegated property: callers read interactor.value, which builds it once
     * with this presenter.
     */
    val interactor = lazy {
        LoginNumberInteractor(this, connection)
    }

}
