package zallevio.client.app.activity.login.number_code.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.login.number_code.interactor.LoginNumberCodeInteractor
import zallevio.client.app.activity.login.number_code.interfaces.LoginNumberCodePresenter
import zallevio.client.app.activity.login.number_code.interfaces.LoginNumberCodeView

class LoginNumberCodePresenterImpl constructor(
    private val context: Context,
    private val view: LoginNumberCodeView,
    connection: IConnection
) : LoginNumberCodePresenter {

    /**
     * The interactor is built on first access, so `this` is handed over only after construction
     * has finished.
     */
    private val intentHandler: LoginNumberCodeInteractor by lazy {
        LoginNumberCodeInteractor(this, connection)
    }

    suspend fun subHttpSmsCode(number: String, code: String) = intentHandler.subHttpSmsCode(number, code)

    suspend fun subHttpCallCode(number: String, code: String) = intentHandler.subHttpCallCode(number, code)

    suspend fun subHttpCodeVerify(number: String, code: String) = intentHandler.subHttpCodeVerify(number, code)
}
