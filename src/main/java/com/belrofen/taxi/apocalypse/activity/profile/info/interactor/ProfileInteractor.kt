/*
 * Supplies the profile screen's data and performs the server logout. Company, client and device
 * are read from NexusDao on each call, and each may be null. The version is a fixed string. Logout
 * sends a request with the stored client and device ids through the connection given at
 * construction.
 */
package com.belrofen.taxi.apocalypse.activity.profile.info.interactor

import com.belrofen.taxi.apocalypse.activity.profile.info.interfaces.ProfilePresenter
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.device.RoomDevice
import nexus.client.logic.net.http.device.HttpLogoutClient
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class ProfileInteractor(private val presenter: ProfilePresenter, private val iConnection: IConnection) {

    fun getCompany(): RoomCompany? {
        return NexusDao.getCompany()
    }

    fun getClient(): RoomClient? {
        return NexusDao.getClient()
    }

    fun getDevice(): RoomDevice? {
        return NexusDao.getDevice()
    }

    fun getVersion(): String {
        return "99.7.6.8.0 (4575)"
    }

    fun logout() {
        // A missing URL, client id or device id is sent as an empty string instead of failing, and
        // the request is tagged PROCESS_LOGOUT_CLIENT so the response handler can recognise it.
        HttpLogoutClient(
            ClientPreferences.clientUrl.orEmpty(), this.iConnection,
            ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT
        ).execute(NexusDao.getClient()?.id.orEmpty(), NexusDao.getDevice()?.deviceId.orEmpty())
    }
}
