package zallevio.client.app.activity.login.password.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.base.MasterPresenter
import zallevio.client.app.activity.login.password.interactor.LoginPasswordInteractor
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordPresenter
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordView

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
}
