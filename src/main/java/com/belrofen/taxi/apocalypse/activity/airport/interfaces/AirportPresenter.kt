/*
 * Declares no members; it types the presenter handed to AirportInteractor.
 */
package com.belrofen.taxi.apocalypse.activity.airport.interfaces

interface AirportPresenter {

}
