/*
 * Gives straight-line interpolation in raw latitude and longitude. The private constructor allows
 * only one instance, created lazily.
 */
package com.belrofen.taxi.apocalypse.map

import com.google.android.gms.maps.model.LatLng

class LinearLatLngInterpolator private constructor() : LatLngInterpolator {

    companion object {
        val shared: LinearLatLngInterpolator by lazy { LinearLatLngInterpolator() }
    }

    override fun interpolate(fraction: Float, from: LatLng, to: LatLng): LatLng {
        // A fraction of 0.5 between latitudes 10 and 20 gives 15.
        val latitude = (to.latitude - from.latitude) * fraction + from.latitude
        val longitude = (to.longitude - from.longitude) * fraction + from.longitude
        return LatLng(latitude, longitude)
    }
}
