/*
 * Marker type passed to the interactor; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.favorite.interfaces

interface FavoritePresenter {
}
