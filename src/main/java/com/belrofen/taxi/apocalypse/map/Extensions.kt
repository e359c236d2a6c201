/*
 * Holds geometry helpers for map points: midpoints, a bearing and conversion to Location. To snap
 * a service location onto a route, each segment is projected in raw degree space. Candidates are
 * then ranked by real distance using Location.distanceTo.
 */
@file:JvmName("ExtensionsKt")

package com.belrofen.taxi.apocalypse.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.toLocation

fun LatLng.toLocation(): Location {
    return Location("").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}

fun LatLngBounds.getCenterLatLng(): LatLng {
    return LatLng(
        (northeast.latitude + southwest.latitude) / 2.0,
        (northeast.longitude + southwest.longitude) / 2.0
    )
}

fun LatLng.angleInDegrees(to: LatLng): Double {
    val lat1 = Math.toRadians(latitude)
    val lon1 = Math.toRadians(longitude)
    val lat2 = Math.toRadians(to.latitude)
    val lon2 = Math.toRadians(to.longitude)

    val dLon = lon2 - lon1

    val y = sin(dLon) * cos(lat2)
    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)

    // atan2 gives the initial great-circle bearing in the range -180 to 180. Adding 360 and taking
    // mod 360 maps it to 0 to 360, so -90 becomes 270.
    return (Math.toDegrees(atan2(y, x)) + 360) % 360
}

fun LatLng.center(other: LatLng): LatLng {
    return LatLng(
        (latitude + other.latitude) / 2,
        (longitude + other.longitude) / 2,
    )
}

fun RoomServiceLocation.getClosestPointOnPolyline(polyline: List<LatLng>): LatLng {
    // An empty polyline returns (0,0). A single point has no segment, so it is returned as is.
    if (polyline.isEmpty()) return LatLng(0.0, 0.0)
    if (polyline.count() == 1) return polyline.single()

    var minDistance = Double.MAX_VALUE
    var closestPoint = LatLng(0.0, 0.0)

    for (i in 0 until polyline.size - 1) {
        val segmentStart = polyline[i]
        val segmentEnd = polyline[i + 1]

        val closestPointOnSegment = getClosestPointOnSegment(segmentStart, segmentEnd)

        // Calculate actual geographic distance
        val distance = closestPointOnSegment.toLocation().distanceTo(toLocation()).toDouble()

        if (distance < minDistance) {
            minDistance = distance
            closestPoint = closestPointOnSegment
        }
    }

    return closestPoint
}

fun RoomServiceLocation.getClosestPointOnSegment(start: LatLng, end: LatLng): LatLng {
    val dx = end.latitude - start.latitude
    val dy = end.longitude - start.longitude

    // A null latitude or longitude counts as 0.0.
    val dxP = (latitude ?: 0.0) - start.latitude
    val dyP = (longitude ?: 0.0) - start.longitude

    val segmentLengthSquared = dx * dx + dy * dy
    // A zero-length segment would divide by zero, so its start is returned.
    if (segmentLengthSquared == 0.0) return start

    // t is the fraction along the segment, clamped to 0..1. For start (0,0), end (0,2) and point
    // (1,1), t = 2/4 = 0.5, which gives (0,1).
    val t = ((dxP * dx + dyP * dy) / segmentLengthSquared)
        .coerceIn(0.0, 1.0)

    return LatLng(
        start.latitude + t * dx,
        start.longitude + t * dy
    )
}
