/*
 * Screen callbacks for showing a possibly null client, a message, or a finished profile update.
 */
package zallevio.client.app.activity.profile.edit.interfaces

import zallevio.client.logic.model.room.entity.client.RoomClient

/**
 * zallevio/client/app/activity/profile/edit
 **/
interface EditProfileView {
    fun showMessage(message: String)
    fun showClient(client: RoomClient?)
    fun onProfileUpdated()
}
