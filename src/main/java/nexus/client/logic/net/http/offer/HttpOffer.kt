/*
 * Sends the same offer request through the Call form of RFOffer, with the token option on.
 * onConnect only builds the Call and never runs it here, so sending it is left to responseServer.
 */
package nexus.client.logic.net.http.offer

import nexus.client.logic.model.bean.offer.BeanOfferRequest
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

import retrofit2.Call

class HttpOffer(url: String, iConnection: IConnection, process: Any)
	: RetrofitCore(url, iConnection, process, withToken = true) {
	
	override fun onConnect(vararg params: Any?) {
		val beanOfferRequest: BeanOfferRequest = params[0] as BeanOfferRequest
		val rfOffer: RFOffer? = createHTTP(RFOffer::class.java)
		val call: Call<BeanOfferResponse>? = rfOffer?.getOffer(beanOfferRequest)
		responseServer(call, beanOfferRequest)
	}
}
