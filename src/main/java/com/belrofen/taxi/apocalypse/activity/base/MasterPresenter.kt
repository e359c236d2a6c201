/*
 * Declares an empty presenter contract with no members to implement.
 */
package com.belrofen.taxi.apocalypse.activity.base

interface MasterPresenter {

}
