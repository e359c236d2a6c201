/*
 * Interface with no members, implemented by the courier contact presenter.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces

interface CourierContactPresenter {
}
