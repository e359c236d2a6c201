/*
 * Display callbacks the presenter calls to fill the profile screen; the three entity callbacks
 * accept null when nothing is stored.
 */
package com.belrofen.taxi.apocalypse.activity.profile.info.interfaces

import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.device.RoomDevice

interface ProfileView {
    fun showCompany(company: RoomCompany?)
    fun showClient(client: RoomClient?)
    fun showDevice(device: RoomDevice?)
    fun showVersion(version: String)
}
