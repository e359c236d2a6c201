/*
 * Declares an empty interface that RideInteractor takes as its presenter.
 */
package com.belrofen.taxi.apocalypse.broadcast.ride.interfaces

interface RidePresenter
