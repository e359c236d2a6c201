/*
 * Marker interface with no members, implemented by the promo presenter class.
 */
package com.belrofen.taxi.apocalypse.activity.promo.interfaces

interface PromoPresenter
