package zallevio.client.logic.net.http.access

import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpRegisterClient : RetrofitSuspendCore() {
    override suspend fun execute(vararg argList: Any?) {
        // argList[0] must be a non-null BeanRegisterRequest, or this cast throws.
        val user: BeanRegisterRequest = argList[0] as BeanRegisterRequest
        call {
            create(RFAccess::class.java).register(account = user)
        }
        // The same account goes to launchShadow after the call, with retryOnFailure.
        launchShadow(RFAccess::class.java, retryOnFailure = true) {
            register(account = user)
        }
    }

}
