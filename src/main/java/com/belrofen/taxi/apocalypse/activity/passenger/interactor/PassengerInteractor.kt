/*
 * Requests the current client's contacts that match a query and hands the request's result to a
 * callback supplied by the caller.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.interactor

import com.belrofen.taxi.apocalypse.activity.passenger.interfaces.PassengerPresenter
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpGetContacts
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class PassengerInteractor(
    private val presenter: PassengerPresenter,
    private val connection: IConnection
) {

    fun fetchContacts(query: String, http: (Any) -> Unit) {
        // A missing client, company or client URL is sent as an empty string and does not stop the
        // request.
        val clientId = NexusDao.getClient()?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        // The execute result is passed untyped, as Any, so the callback must cast it.
        http.invoke(
            HttpGetContacts(
                ClientPreferences.clientUrl ?: "",
                connection,
                ProcessHTTP.ProfileHTTP.PROCESS_GET_CONTACTS
            ).execute(
                clientId,
                companyId,
                query
            )
        )
    }

}
