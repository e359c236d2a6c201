/*
 * Sends a password-change request for the stored client by building the request body and passing
 * it to HttpChangePassword, tagged with the change-password process ID. Nothing is returned here;
 * ActPassword supplies the IConnection and matches replies by that ID.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.interactor

import com.belrofen.taxi.apocalypse.activity.profile.password.interfaces.PasswordPresenter
import nexus.client.logic.model.bean.profile.BeanProfilePasswordRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.profile.HttpChangePassword
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class PasswordInteractor(
    private val presenter: PasswordPresenter,
    private val connection: IConnection
) {
    fun changePassword(oldPassword: String, newPassword: String) {
        // If no client is stored, an empty ID is sent instead of failing here.
        val clientId = NexusDao.getClient()?.id ?: ""
        val request = BeanProfilePasswordRequest().apply {
            this.isEncrypted = false
            this.password_old = oldPassword
            this.password_new = newPassword
        }
        HttpChangePassword(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.ProfileHTTP.PROCESS_CHANGE_PASSWORD
        ).execute(clientId, request)
    }
}
