package com.belrofen.taxi.apocalypse.activity.login.info.interactor

import com.belrofen.taxi.apocalypse.activity.login.info.interfaces.LoginInfoPresenter
import pe.com.dorravio.connection.IConnection

/**
 * Interactor for login info profile step.
 */
class LoginInfoInteractor(
    private val presenter: LoginInfoPresenter,
    private val iConnection: IConnection
)
