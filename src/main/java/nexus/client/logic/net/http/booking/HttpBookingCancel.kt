/*
 * Cancels a booking: onConnect needs a service id and then a cancel request, and it forwards the
 * request rather than the id to responseServer. Like HttpBooking, it passes null and true to
 * RetrofitCore.
 */
package nexus.client.logic.net.http.booking

import nexus.client.logic.model.bean.booking.BeanBookingCancelRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpBookingCancel(server:String,connection: IConnection,process:Any): RetrofitCore(server,connection,process,null,true) {
    override fun onConnect(vararg params: Any?) {
        val serviceId = params[0] as String
        val cancelRequest = params[1] as BeanBookingCancelRequest
        this.responseServer(this.createHTTP(RFBooking::class.java)?.bookingCancel(serviceId,cancelRequest),params[1])
    }

}
