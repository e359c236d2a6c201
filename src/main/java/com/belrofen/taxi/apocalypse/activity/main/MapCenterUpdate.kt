/*
 * Reacts to a new map center by requesting nearby drivers, then fetching a location for the point
 * and filling whichever panel is active. The recent panel is checked before the address validation
 * panel, and if fetchAddress returns null, neither panel changes.
 */
package com.belrofen.taxi.apocalypse.activity.main

import com.google.android.gms.maps.model.LatLng
import nexus.client.logic.model.bean.common.BeanCoordinate
import pe.com.dorravio.utils.runDelayed

/** Updates location via presenters and load nearby drivers. */
internal suspend fun updateMapCenter(main: ActMain, latLng: LatLng) {
  main.presenter.loadNearbyDrivers(latLng.latitude, latLng.longitude)
  val location = main.presenter.fetchAddress(latLng.latitude, latLng.longitude)
  when {
    main.recentView.active -> {
      if (location != null) {
        main.recentView.setLocation(location)
        // The estimate uses the fetched location's coordinates, not the raw map center, and leaves
        // both leading arguments null.
        main.presenter.estimatePrice(
          null,
          null,
          BeanCoordinate(
            latitude = location.latitude,
            longitude = location.longitude,
          )
        )
        runDelayed({ main.recentView.enable() }, 200L)
      }
    }
    main.addressValidateView.active -> {
      if (location != null) {
        main.addressValidateView.setLocation(location)
        runDelayed({ main.addressValidateView.enableConfirm() }, 200L)
      }
    }
  }
}
