/*
 * Declares an empty presenter contract with no members yet.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.interfaces

interface CargoPresenter {

}
