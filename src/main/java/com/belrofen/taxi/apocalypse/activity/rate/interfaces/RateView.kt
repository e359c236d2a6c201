/*
 * Empty interface, the type RatePresenterImpl keeps as its view.
 */
package com.belrofen.taxi.apocalypse.activity.rate.interfaces

interface RateView
