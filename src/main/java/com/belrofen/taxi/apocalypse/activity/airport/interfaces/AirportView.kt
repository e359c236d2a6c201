/*
 * Declares no members; it types the view the airport presenter holds.
 */
package com.belrofen.taxi.apocalypse.activity.airport.interfaces

interface AirportView {

}
