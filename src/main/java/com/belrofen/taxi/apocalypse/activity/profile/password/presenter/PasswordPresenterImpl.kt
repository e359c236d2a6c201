/*
 * Checks the two password inputs before any network work, reports the first empty one through
 * PasswordView and stops there. Only when both are non-empty does it pass them to
 * PasswordInteractor. The interactor is created lazily, so none exists until the first valid
 * submission.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.profile.password.interactor.PasswordInteractor
import com.belrofen.taxi.apocalypse.activity.profile.password.interfaces.PasswordPresenter
import com.belrofen.taxi.apocalypse.activity.profile.password.interfaces.PasswordView
import pe.com.dorravio.connection.IConnection

class PasswordPresenterImpl(
    private val context: Context,
    private val view: PasswordView,
    connection: IConnection
) : PasswordPresenter {

    private val interactor by lazy { createInteractor(this, connection) }

    private companion object {
        private fun createInteractor(
            presenter: PasswordPresenterImpl,
            connection: IConnection
        ): PasswordInteractor {
            return PasswordInteractor(presenter, connection)
        }
    }

    /**
     * The current password is checked first, so with both fields empty the user sees only the
     * current-password message.
     */
    fun submitPasswordChange(oldPassword: String, newPassword: String) {
        if (oldPassword.isEmpty()) {
            view.viewError("Ingrese su contraseña actual")
            return
        }

        if (newPassword.isEmpty()) {
            view.viewError("Ingrese su nueva contraseña")
            return
        }

        interactor.changePassword(
            oldPassword = oldPassword,
            newPassword = newPassword
        )
    }
}
