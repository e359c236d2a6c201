/*
 * Callback the presenter uses to show a validation error message.
 */
package com.belrofen.taxi.apocalypse.activity.favorite.interfaces

interface FavoriteView {
    fun viewError(message: String)
}
