/*
 * Validates edited names and routes work between the screen and the interactor. loadClient pushes
 * the stored client to the view. saveProfile rejects an empty first or last name with a localized
 * message and otherwise starts the remote update. saveAndClose is the second step, called by the
 * view once the server accepts, and writes the names locally before closing the view.
 */
package com.belrofen.taxi.apocalypse.activity.profile.edit.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.profile.edit.interactor.EditProfileInteractor
import com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces.EditProfilePresenter
import com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces.EditProfileView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection

class EditProfilePresenterImpl(
    private val context: Context,
    private val view: EditProfileView,
    connection: IConnection
): EditProfilePresenter {

    /**
     * Built on first use, passing this presenter and the connection received at construction.
     */
    private val interactor by lazy { createInteractor(connection) }

    private fun createInteractor(connection: IConnection): EditProfileInteractor {
        return EditProfileInteractor(this, connection)
    }

    fun loadClient() {
        val client = interactor.getClient()
        view.showClient(client)
    }

    fun saveProfile(firstName: String, lastName: String) {
        // The first name is checked before the last name, so when both are empty only the
        // first-name error is shown.
        if (firstName.isEmpty()) {
            val err = context.getString(R.string.str_edit_profile_first_name_error)
            view.viewError(err)
            return
        }
        if (lastName.isEmpty()) {
            val err = context.getString(R.string.str_edit_profile_last_name_error)
            view.viewError(err)
            return
        }
        interactor.sendProfileUpdate(firstName, lastName)
    }

    fun saveAndClose(firstName: String, lastName: String) {
        interactor.saveClientLocally(firstName, lastName)
        view.close()
    }

}
