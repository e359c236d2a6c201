/*
 * Requests an SMS code for a phone number away from the main thread, turning the number and
 * country into a request and sending it through HttpSmsCode over the shared connection.
 */
package zallevio.client.app.activity.login.number.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.number.interfaces.LoginNumberPresenter
import zallevio.client.logic.model.bean.access.BeanNumberCodeRequest
import zallevio.client.logic.net.http.access.HttpSmsCode
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginNumberInteractor(
    private val presenter: LoginNumberPresenter,
    private val connection: IConnection
) {

    /**
     * Returns whatever execute returns, since it is the last expression of the IO block; callers
     * need a coroutine.
     */
    suspend fun subHttpSmsCode(phoneNumber: String, country: String) = withContext(Dispatchers.IO) {
        // isRetry is fixed to false on every call.
        val request = BeanNumberCodeRequest(
            cellPhone = phoneNumber,
            countryCode = country,
            isRetry = false
        )
        // Read on each call, so a URL stored later applies to the next request.
        val token = ClientPreferences.accessUrl
        val action = ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER
        val apiOperation = HttpSmsCode(token, connection)

        apiOperation.execute(request)
    }

}
