/*
 * Marker type that the interactor receives as its presenter; it declares no methods.
 */
package com.belrofen.taxi.apocalypse.activity.profile.info.interfaces

interface ProfilePresenter {

}
