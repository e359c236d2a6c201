/*
 * Posts one active-services request for a client and company through RFProfile's
 * postActiveServices, sending the same three values first via call and then via launchShadow.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Forwards every argument unchanged to RetrofitSuspendCore; message, progress and polling default
 * to null, false and false.
 */
class HttpOngoingActive (url: String, connection: IConnection, process: Any, message: String? = null, progress: Boolean = false, polling: Boolean = false):
        RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?) {
        // Expects os as [clientId, companyId, request]; clientId and companyId are both Strings, so swapping
        // them passes the casts unnoticed.
        val clientId = os[0] as String
        val companyId = os[1] as String
        val request = os[2] as BeanProfileOngoingActiveRequest

        call({
            create(RFProfile::class.java).postActiveServices(clientId, companyId, request)
        })

        // Reuses the values captured for call, so both requests carry identical arguments.
        launchShadow(RFProfile::class.java, false) {
            postActiveServices(clientId, companyId, request)
        }
    }
}
