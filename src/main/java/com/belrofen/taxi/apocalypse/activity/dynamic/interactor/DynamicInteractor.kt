/*
 * Requests the profile's dynamic fields by reading the stored client id, company id and base URL,
 * then running HttpGetDynamicFields over the given connection with the client and company ids as
 * arguments.
 */
package com.belrofen.taxi.apocalypse.activity.dynamic.interactor

import com.belrofen.taxi.apocalypse.activity.dynamic.interfaces.DynamicPresenter
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpGetDynamicFields
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class DynamicInteractor(private val presenter: DynamicPresenter, private val connection: IConnection) {

    // Realiza la solicitud HTTP para obtener los campos dinámicos del perfil
    fun fetchDynamicFields() {
        val client = NexusDao.getClient()
        // A missing client, company or URL becomes an empty string, so the request is still sent
        // instead of stopping here.
        val clientId = client?.id ?: ""
        val companyId = NexusDao.getCompany()?.companyId ?: ""
        val url = ClientPreferences.clientUrl ?: ""
        // This process constant is the one ActDynamic's subHttpResponse matches to recognise the
        // reply.
        val task = HttpGetDynamicFields(url, connection, ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS)
        task.execute(clientId, companyId)
    }
}
