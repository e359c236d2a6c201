/*
 * Presents the number-code login step by forwarding each request to a lazily created interactor,
 * which gets this presenter and the connection. The SMS and call methods swap their argument order
 * to suit the interactor, while the verify method passes its arguments through unchanged.
 */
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
     * Created on first use, so no interactor exists until the first request is made.
     */
    private val intentHandler: LoginNumberCodeInteractor by lazy {
        LoginNumberCodeInteractor(this, connection)
    }

    /** The resend dialog gives the country's phone code, then the number; the request takes the number first. */
    suspend fun subHttpSmsCode(phoneCode: String, number: String) = intentHandler.subHttpSmsCode(number, phoneCode)

    /**
     * Uses the same swap as the SMS method: the number goes first and the phone code second.
     */
    suspend fun subHttpCallCode(phoneCode: String, number: String) = intentHandler.subHttpCallCode(number, phoneCode)

    /**
     * The arguments keep their order here, unlike the two methods above.
     */
    suspend fun subHttpCodeVerify(number: String, code: String) = intentHandler.subHttpCodeVerify(number, code)
}
