/*
 * Sends the three access requests of the number-code login step. Each request is built from
 * ClientPreferences.accessUrl and the injected connection and runs on the IO dispatcher, so
 * callers suspend until its execute returns. The SMS and call requests both send a number and code
 * body. The verify request first reads the current session to get a device id.
 */
package zallevio.client.app.activity.login.number_code.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.login.number_code.interfaces.LoginNumberCodePresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanNumberCodeRequest
import zallevio.client.logic.model.bean.access.BeanValidateNumberRequest
import zallevio.client.logic.net.http.access.HttpCallCode
import zallevio.client.logic.net.http.access.HttpCodeVerify
import zallevio.client.logic.net.http.access.HttpSmsCode
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginNumberCodeInteractor constructor(
    private val presenter: LoginNumberCodePresenter,
    private val connection: IConnection
) {
    /**
     * The body matches the SMS request except that isSms is not set, and it goes through
     * HttpCallCode with the call-code process constant.
     */
    suspend fun subHttpCallCode(number: String, code: String) {
        withContext(Dispatchers.IO) {
            HttpCallCode(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_CALL_CODE
            ).execute(
                BeanNumberCodeRequest(
                    number,
                    code
                )
            )
        }
    }

    suspend fun subHttpCodeVerify(number: String, code: String) {
        withContext(Dispatchers.IO) {
            // If there is no session or device, an empty deviceId is sent instead of failing.
            val session = ServiceLocator.userRepository.getSession()
            // number is the verifyId that the SMS or call request answered with. Sends isEncrypted
            // and ignoreUser as fixed false values.
            HttpCodeVerify(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_CODE_VERIFY
            ).execute(
                BeanValidateNumberRequest(
                    code = code,
                    deviceId = session?.device?.deviceId ?: "",
                    isEncrypted = false,
                    verifyId = number,
                    ignoreUser = false,
                )
            )
        }
    }

    /**
     * Unlike the call path, no process constant is passed to HttpSmsCode, and isSms is set to true
     * on the body.
     */
    suspend fun subHttpSmsCode(number: String, code: String) {
        withContext(Dispatchers.IO) {
            HttpSmsCode(ClientPreferences.accessUrl, connection).execute(
                BeanNumberCodeRequest(
                    number,
                    code,
                    isSms = true
                )
            )
        }
    }
}
