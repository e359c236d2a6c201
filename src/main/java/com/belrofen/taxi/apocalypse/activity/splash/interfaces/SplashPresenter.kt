/*
 * Marker type for the splash presenter, with no members.
 */
package com.belrofen.taxi.apocalypse.activity.splash.interfaces

interface SplashPresenter
