package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Always secure; callers cannot pass a certificate name or debug flag here.
 */
class HttpGetPromos(url: String, connection: IConnection, param: Any):
        RetrofitSuspendCore(url, connection, param, progress = true) {

    public override suspend fun execute(vararg os: Any?) {
        // Expects lang at os[0] and nickname at os[1]; swapped Strings pass both casts unnoticed.
        val lang = os[0] as String
        val nickname = os[1] as String

        call({
            create(RFProfile::class.java)
                    .getCurrentPromos(lang, nickname)
        })

        launchShadow(RFProfile::class.java, false) {
            getCurrentPromos(lang, nickname)
        }
    }
}
