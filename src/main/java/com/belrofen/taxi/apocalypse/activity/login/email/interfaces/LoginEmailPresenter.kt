/*
 * Marker type handed to the interactor; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.interfaces

interface LoginEmailPresenter
