/*
 * Sends the uncalificated request for the URL in the first onConnect argument. It passes the call
 * and that URL to responseServer, which receives null if createHTTP yields no client.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore

class HttpUncalificated: RetrofitCore {
    protected constructor(): super(null, null, null,null, false)
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.uncalificated(url), url)
    }
}
