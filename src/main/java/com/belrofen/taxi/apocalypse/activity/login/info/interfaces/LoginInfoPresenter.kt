package com.belrofen.taxi.apocalypse.activity.login.info.interfaces

/**
 * Presenter contract for login info profile step.
 */
interface LoginInfoPresenter
