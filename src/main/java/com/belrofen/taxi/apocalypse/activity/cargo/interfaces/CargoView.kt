/*
 * Declares an empty view contract with no members to implement.
 */
package com.belrofen.taxi.apocalypse.activity.cargo.interfaces

interface CargoView {

}
