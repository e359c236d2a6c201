/*
 * Declares the presenter type that CompleteDetailInteractor receives; it has no members.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.interfaces

interface CompleteDetailPresenter {

}
