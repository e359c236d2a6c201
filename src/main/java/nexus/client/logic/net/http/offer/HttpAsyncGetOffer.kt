/*
 * Posts an offer request through the suspend getAsyncOffer endpoint. execute takes the
 * BeanOfferRequest as its first argument and creates the RFOffer client. Inside onConnect it
 * awaits the response and forwards it, with the request, to responseServer. URL and response
 * printing are enabled; request printing is not.
 */
package nexus.client.logic.net.http.offer

import android.content.Context

import nexus.client.logic.model.bean.offer.BeanOfferRequest
import nexus.client.logic.model.bean.offer.BeanOfferResponse
import nexus.client.logic.net.retrofit.core.CoroutineRetrofitCore

import pe.com.dorravio.connection.IConnection

import retrofit2.Response

class HttpAsyncGetOffer(context: Context, url: String, iConnection: IConnection, process: Any)
	: CoroutineRetrofitCore(context, url, iConnection, process) {

	override fun printURL(): Boolean {
		return true
	}

	override fun printRequest(): Boolean {
		return false
	}

	override fun printResponse(): Boolean {
		return true
	}

	override fun execute(vararg params: Any?) {
		val beanOfferRequest: BeanOfferRequest = params[0] as BeanOfferRequest
		val rfOffer: RFOffer? = createHTTP(RFOffer::class.java)
		onConnect {
			// A null client yields a null response, which still reaches responseServer.
			val response: Response<BeanOfferResponse>? = rfOffer?.getAsyncOffer(beanOfferRequest)
			responseServer(response, beanOfferRequest)
		}
	}
}
