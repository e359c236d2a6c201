package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingActive (url: String?, connection: IConnection, param: Any, name: String?, secure: Boolean, debug: Boolean):
        RetrofitSuspendCore(url, connection, input = param, nameCertificate = name, secure = secure, debug = debug) {

    public override suspend fun execute(vararg os: Any?) {
        // Expects os as [lang, nickname, request]; lang and nickname are both Strings, so swapping
        // them passes the casts unnoticed.
        val lang = os[0] as String
        val nickname = os[1] as String
        // A missing, null or differently typed os[2] throws here, before either request starts.
        val request = os[2] as BeanProfileOngoingActiveRequest

        call({
            create(RFProfile::class.java).postActiveServices(lang = lang, nickname = nickname, wrapper = request)
        })

        launchShadow(RFProfile::class.java, shadow = false, call = {
            it.postActiveServices(lang = lang, nickname = nickname, wrapper = request)
        })
    }
}
