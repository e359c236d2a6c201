/*
 * Callbacks the presenter uses to fill the form, report validation errors and end the screen.
 */
package com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces

import nexus.client.logic.model.room.entity.client.RoomClient

interface EditProfileView {
    fun showClient(client: RoomClient?)
    fun viewError(message: String)
    fun close()
}
