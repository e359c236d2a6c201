/*
 * Fetches an ongoing service by id through the coroutine-based core. execute unpacks its arguments
 * and builds the RFOngoing client, then runs the asyncOngoingServiceId call inside an onConnect
 * block that hands it to responseServer. The three print flags are fixed per class: URL on,
 * request off, response on.
 */
package nexus.client.logic.net.http.ongoing

import android.content.Context
import nexus.client.logic.net.retrofit.core.CoroutineRetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpAsyncOngoingServiceId(context: Context, url: String, iConnection: IConnection, process: Any): CoroutineRetrofitCore(context, url, iConnection, process) {
    override fun printURL(): Boolean {
        return true
    }

    override fun printRequest(): Boolean {
        return false
    }

    override fun printResponse(): Boolean {
        return true
    }

    /**
     * Expects the URL at params[0] and the id at params[1], but the RFOngoing call takes them as
     * (id, url). A missing or non-String entry throws before any request.
     */
    override fun execute(vararg params: Any?) {
        val url = params[0] as String
        val id = params[1] as String

        val ongoing = createHTTP(RFOngoing::class.java)
        onConnect {
            responseServer(ongoing?.asyncOngoingServiceId(id, url), url)
        }
    }
}
