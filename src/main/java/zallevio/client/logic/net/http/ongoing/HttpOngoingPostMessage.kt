/*
 * Sends a message to the RFOngoing sendMessage endpoint, handing the same service id and bean to
 * both call and launchShadow.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingPostMessage(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {

    public override suspend fun execute(vararg os: Any?): Any? {
        // Expects the service id at index 0 and a BeanOngoingMessageRequest at index 1; other types throw
        // ClassCastException.
        val serviceId = os[0] as String
        val bean = os[1] as BeanOngoingMessageRequest

        this.call { create(RFOngoing::class.java).sendMessage(serviceId, bean) }

        // Unlike call, whose block builds the service with create, launchShadow takes the
        // interface class and a block aimed at it.
        this.launchShadow(RFOngoing::class.java, false) { sendMessage(serviceId, bean) }

        // Returns Unit, not the sendMessage response.
        return Unit
    }

}
