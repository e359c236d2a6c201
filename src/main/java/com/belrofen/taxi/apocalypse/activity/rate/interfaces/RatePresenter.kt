/*
 * Empty interface, the type RateInteractor receives as its presenter.
 */
package com.belrofen.taxi.apocalypse.activity.rate.interfaces

interface RatePresenter
