/*
 * Pairs a map point with the time since the previous update.
 */
package com.belrofen.taxi.apocalypse.map

import com.google.android.gms.maps.model.LatLng

data class LocationUpdate(
    val latLng: LatLng,
    val timeSinceLastUpdate: Long
)
