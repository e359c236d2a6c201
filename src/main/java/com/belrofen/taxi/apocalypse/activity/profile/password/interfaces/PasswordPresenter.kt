/*
 * Marker type; it declares no members for the interactor to call.
 */
package com.belrofen.taxi.apocalypse.activity.profile.password.interfaces

interface PasswordPresenter {
}
