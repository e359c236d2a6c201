package zallevio.client.app.activity.login.number.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.number.interactor.LoginNumberInteractor
import zallevio.client.app.activity.login.number.interfaces.LoginNumberPresenter
import zallevio.client.app.activity.login.number.interfaces.LoginNumberView

class LoginNumberPresenterImpl(
    private val context: Context,
    private val view:LoginNumberView,
    connection: IConnection
):LoginNumberPresenter {

    /**
     * Lazy, so the interactor receives this presenter only after it is fully constructed.
     */
    private val interactor by lazy {
        LoginNumberInteractor(this, connection)
    }

}
