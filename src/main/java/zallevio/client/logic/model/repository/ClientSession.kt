/*
 * Bundles the locally stored client, company, device and favorites into one value; each part is
 * nullable, so a missing part leaves that field null.
 */
package zallevio.client.logic.model.repository

import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.device.RoomDevice
import zallevio.client.logic.model.room.entity.favorite.RoomFavorite

data class ClientSession(
        val client: RoomClient?,
        val company: RoomCompany?,
        val device: RoomDevice?,
        val favorites: List<RoomFavorite>?
)
