/*
 * Declares no members; it is the type the courier interactor receives as its presenter.
 */
package com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces

interface CourierPresenter {

}
