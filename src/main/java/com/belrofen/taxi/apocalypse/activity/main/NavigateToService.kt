/*
 * Chooses how ActMain redraws a service's driver position. When the origin has non-zero latitude
 * and longitude, the off-route check picks between ongoing and route markers; otherwise only the
 * driver location updates.
 */
package com.belrofen.taxi.apocalypse.activity.main

import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress
import nexus.client.logic.util.Parameters

internal fun navigateToService(
  origin: RoomServiceAddress?,
  main: ActMain,
  location: RoomServiceLocation,
  service: RoomService
) {
  // Either coordinate being zero, e.g. (0.0, -77.0), takes the driver-location branch.
  if (origin != null && origin.latitude != 0.0 && origin.longitude != 0.0) {
    // A missing polylineManager counts as on route; the callback clears the enabled flag.
    val offRoute =
      main.polylineManager?.isOffRoute(
        location,
        origin,
        Parameters.getMobileOffRouteThreshold().toDouble(),
        main.getEnabledFlag(),
        { endOffRouteCheck(main) }
      ) ?: false
    if (offRoute) {
      main.updateOngoingMarkers(location, service)
    } else {
      main.updateRouteMarkers(location, service)
    }
  } else {
    main.updateDriverLocation(location, service)
  }
}

private fun endOffRouteCheck(main: ActMain) {
  main.setEnabledFlag(false)
}
