package com.belrofen.taxi.apocalypse.activity.login.password.interfaces

/**
 * Contrato usado por el passwordPresenter de la pantalla login password.
 */
internal interface LoginPasswordPresenter
