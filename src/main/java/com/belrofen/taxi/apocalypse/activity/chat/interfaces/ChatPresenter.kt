/*
 * An interface with no members; ChatPresenterImpl implements it and ChatInteractor receives it.
 */
package com.belrofen.taxi.apocalypse.activity.chat.interfaces

interface ChatPresenter {
}
