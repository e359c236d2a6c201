/*
 * Sends description requests for a reference id to the client URL. getDescriptions fetches with a
 * query and passes whatever execute returns to the caller's callback. postDescription sends one
 * description and returns nothing.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.interactor

import com.belrofen.taxi.apocalypse.activity.cargo.interfaces.CargoPresenter
import nexus.client.logic.net.http.cargo.HttpGetDescription
import nexus.client.logic.net.http.cargo.HttpPostDescription
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class CargoInteractor(
    private val presenter: CargoPresenter,
    private val iConnection: IConnection
) {

    fun getDescriptions(referenceId: String, query: String, http: (Any?) -> Any?) {
        val url = ClientPreferences.clientUrl.orEmpty()
        val request = HttpGetDescription(
            url,
            iConnection,
            ProcessHTTP.CargoHTTP.PROCESS_GET_DESCRIPTIONS
        )

        // The callback receives execute's return value as is and runs right after it. The
        // callback's own return value is discarded.
        http(request.execute(referenceId, query))
    }

    fun postDescription(referenceId: String, description: String) {
        val url = ClientPreferences.clientUrl.orEmpty()
        val http = HttpPostDescription(
            url,
            iConnection,
            ProcessHTTP.CargoHTTP.PROCESS_POST_DESCRIPTION
        )

        http.execute(referenceId, description)
    }

}
