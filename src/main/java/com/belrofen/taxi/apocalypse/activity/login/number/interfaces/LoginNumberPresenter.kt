/*
 * Declares no members; LoginNumberPresenterImpl implements it as the presenter type for the
 * login-number screen.
 */
package com.belrofen.taxi.apocalypse.activity.login.number.interfaces

interface LoginNumberPresenter
