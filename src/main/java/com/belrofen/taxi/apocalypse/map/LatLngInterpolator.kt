/*
 * Defines how a point between from and to is computed for a given fraction.
 */
package com.belrofen.taxi.apocalypse.map

import com.google.android.gms.maps.model.LatLng

interface LatLngInterpolator {
    fun interpolate(fraction: Float, from: LatLng, to: LatLng): LatLng
}
