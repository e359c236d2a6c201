package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetLoyalty (url: String?, connection: IConnection, param: Any, name: String?, secure: Boolean, debug: Boolean):
        RetrofitSuspendCore(url, connection, input = param, nameCertificate = name, secure = secure, debug = debug) {

    public override suspend fun execute(vararg os: Any?) {
        // The only argument is the nickname; a missing, null or non-String os[0] throws before any
        // request is made.
        val nickname = os[0] as String

        call({
            create(RFProfile::class.java).getLoyalty(nickname = nickname)
        })

        launchShadow(RFProfile::class.java, shadow = false, call = {
            it.getLoyalty(nickname = nickname)
        })
    }
}
