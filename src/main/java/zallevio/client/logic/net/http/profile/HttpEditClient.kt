/*
 * Updates a client's profile through RFProfile.updateProfile, sending the same account key and
 * request through call and then launchShadow with false as its second argument.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpEditClient(
    url: String, connection: IConnection, process: Any
) : RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg params: Any?): Any? {
        val accountKey = params[0] as String
        val request = params[1] as BeanProfileRequest
        call { create(RFProfile::class.java).updateProfile(accountKey, request) }
        launchShadow(RFProfile::class.java, false) { updateProfile(accountKey, request) }
        // Callers get Unit, not the update's response.
        return Unit
    }
}
