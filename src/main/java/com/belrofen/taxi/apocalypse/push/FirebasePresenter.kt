package com.belrofen.taxi.apocalypse.push

/**
 * FIREBASE PRESENTER
 */
interface FirebasePresenter {
}
