/*
 * Declares an empty interface that RidePresenterImpl receives as its view.
 */
package com.belrofen.taxi.apocalypse.broadcast.ride.interfaces

interface RideView
