/*
 * Updates a client's profile through RetrofitCore using a PATCH with the request bean as the body.
 */
package nexus.client.logic.net.http.profile

import nexus.client.logic.model.bean.profile.BeanProfileRequest

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpEditClient(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        // Expects the client id String first and a BeanProfileRequest second; a wrong order fails
        // at the cast.
        val clientId = params[0] as String
        val request = params[1] as BeanProfileRequest
        responseServer(createHTTP(RFProfile::class.java)?.updateProfile(clientId, request), request)
    }
}
