package com.belrofen.taxi.apocalypse.activity.login.info.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.login.info.interactor.LoginInfoInteractor
import com.belrofen.taxi.apocalypse.activity.login.info.interfaces.LoginInfoPresenter
import com.belrofen.taxi.apocalypse.activity.login.info.interfaces.LoginInfoView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection

/**
 * Presenter for the login info step: validates the user's first and last names
 * and, on success, asks the view to navigate to the password screen.
 */
class LoginInfoPresenterImpl(
    private val context: Context,
    private val view: LoginInfoView,
    iConnection: IConnection
) : LoginInfoPresenter {
    /**
     * Lazy, so the interactor is created on first access rather than with the presenter.
     */
    private val interactor by lazy { LoginInfoInteractor(this, iConnection) }

    /**
     * Validates names and navigates when both are present.
     */
    fun submit(name: String, lastName: String) {
        // Checks run in order, so an empty name is reported before an empty last name and only one
        // error shows per submit.
        when {
            name.isEmpty() -> {
                view.viewError(context.getString(R.string.str_login_info_name_error_v2))
            }

            lastName.isEmpty() -> {
                view.viewError(context.getString(R.string.str_login_info_last_error_v2))
            }

            else -> {
                view.navigateToPassword(name, lastName)
            }
        }
    }
}
