/*
 * Bridges the edit-profile presenter to the stored client record and the remote profile-edit
 * request. sendProfileUpdate reads the stored client id and base URL, builds a request bean and
 * hands it to HttpEditClient; nothing is returned here, because the outcome is delivered through
 * the connection it was given. saveClientLocally is the later step, copying the same names onto
 * the stored client.
 */
package com.belrofen.taxi.apocalypse.activity.profile.edit.interactor

import com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces.EditProfilePresenter
import nexus.client.logic.model.bean.profile.BeanProfileRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.net.http.profile.HttpEditClient
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class EditProfileInteractor(
    private val presenter: EditProfilePresenter,
    private val connection: IConnection){

    fun getClient(): RoomClient? {
        return NexusDao.getClient()
    }

    fun sendProfileUpdate(firstName: String, lastName: String) {
        // When no client is stored, the id falls back to an empty string and the request is still
        // sent.
        val clientID = NexusDao.getClient()?.id ?: ""
        val bean = BeanProfileRequest().apply {
            this.firstName = firstName
            this.firstLastName = lastName
        }
        // A missing base URL likewise becomes an empty string rather than stopping the request.
        val url = ClientPreferences.clientUrl ?: ""
        HttpEditClient(url, connection, ProcessHTTP.ProfileHTTP.PROCESS_EDIT_CLIENT)
            .execute(clientID, bean)
    }

    fun saveClientLocally(firstName: String, lastName: String) {
        val client = NexusDao.getClient()
        client?.firstName = firstName
        client?.firstLastName = lastName
        NexusDao.updateClient(client)
    }
}
