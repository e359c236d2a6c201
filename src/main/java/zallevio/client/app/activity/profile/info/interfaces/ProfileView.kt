/*
 * Callbacks that display the client, company or device record, each possibly null, or an empty
 * state.
 */
package zallevio.client.app.activity.profile.info.interfaces

import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.device.RoomDevice

interface ProfileView {

    fun showClient(client: RoomClient?)

    fun showCompany(company: RoomCompany?)

    fun showDevice(device: RoomDevice?)

    fun showEmpty()

}
