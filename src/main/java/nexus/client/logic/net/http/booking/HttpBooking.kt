/*
 * Submits a booking through RFBooking with the first argument as body, and unlike most wrappers
 * here it passes null and true as two further RetrofitCore constructor arguments.
 */
package nexus.client.logic.net.http.booking

import nexus.client.logic.model.bean.booking.BeanBookingRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpBooking(server:String,connection: IConnection,process:Any): RetrofitCore(server,connection,process,null,true) {
    override fun onConnect(vararg params: Any?) {
        val bookingRequest = params[0] as BeanBookingRequest
        this.responseServer(this.createHTTP(RFBooking::class.java)?.booking(bookingRequest),params[0])
    }

}
