/*
 * Marker type that the interactor receives as its presenter; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.profile.edit.interfaces

interface EditProfilePresenter {
}
