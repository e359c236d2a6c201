package pe.com.dorravio.gps.polyline.google

import com.google.android.gms.maps.model.LatLng
import pe.com.dorravio.gps.polyline.toDegrees
import pe.com.dorravio.gps.polyline.toRadians
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Limits segment length by interpolating points between existing points
 *
 * @param distance Maximum distance between points in meters
 */
fun MutableList<LatLng>.limitSegmentLength(distance: Double) {
    // Empty and single-point lists stay unchanged; last() below needs at least one point.
    if (size <= 1) return

    val newPath = mutableListOf<LatLng>()

    // distance must be positive: with zero or less, lastPoint never gets closer to next and the
    // loop never ends.
    for (i in 0 until size - 1) {
        val current = get(i)
        val next = get(i + 1)

        newPath.add(current)
        var lastPoint = current

        // While the distance to the next point is greater than the maximum
        // add new intermediate points until the segment is smaller
        while (lastPoint.haversineDistance(next) > distance) {
            // Calculate the bearing to the next point (direction)
            val bearing = lastPoint.bearingTo(next)
            // Calculate a new point "distance" meters away in that direction
            lastPoint = lastPoint.destinationPoint(distance, bearing)
            // For a 40 m gap and distance 15, adds points 15 m and 30 m along; the final 10 m
            // stays as it is.
            newPath.add(lastPoint)
        }
    }

    // Add the last point of the original list
    newPath.add(last())

    // Replace the content of the original list with the new one
    clear()
    addAll(newPath)
}

/**
 * Calculates the distance between two points using the Haversine formula
 *
 * @param location LatLng of the destination point
 * @return Distance in meters between the two points
 */
fun LatLng.haversineDistance(location: LatLng): Double {
    val r = 6371000.0 // Earth's radius in meters

    val dLat = Math.toRadians(location.latitude - this.latitude)
    val dLon = Math.toRadians(location.longitude - this.longitude)

    val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(this.latitude)) * cos(Math.toRadians(location.latitude)) *
            sin(dLon / 2) * sin(dLon / 2)

    // Using atan2 keeps the result stable for very small and nearly antipodal distances.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    return r * c
}

/**
 * Calculates the destination point given a starting point, a distance and an azimuth
 *
 * @param distance Distance to travel in meters
 * @param bearing Angle in degrees (0 = north, 90 = east, etc.)
 * @return LatLng destination point
 */
fun LatLng.destinationPoint(distance: Double, bearing: Double): LatLng {
    val R = 6378.137 // Earth's radius in kilometers
    // For 15 m: 0.015 / 6378.137 ≈ 2.35e-6 rad.
    val d = distance * 0.001 / R // Distance in km divided by Earth's radius (angular distance)

    val brng = toRadians(bearing)
    val startLat = toRadians(this.latitude)
    val startLng = toRadians(this.longitude)

    // Formulas to calculate the destination point
    val endLat = asin(sin(startLat) * cos(d) + cos(startLat) * sin(d) * cos(brng))
    // Longitude normalized to [-PI, PI) radians
    val endLng =
        (startLng + atan2(sin(brng) * sin(d) * cos(startLat), cos(d) - sin(startLat) * sin(endLat)) +
                9.42477796076938) % 6.283185307179586 - 3.141592653589793

    val newLat = toDegrees(endLat)
    val newLng = toDegrees(endLng)

    return LatLng(newLat, newLng)
}

/**
 * Calculates the bearing (azimuth) between two points
 *
 * @param location LatLng of the destination point
 * @return Angle in degrees (0 = north, 90 = east, etc.)
 */
fun LatLng.bearingTo(location: LatLng): Double {
    val lat1 = toRadians(this.latitude)
    val lon1 = toRadians(this.longitude)
    val lat2 = toRadians(location.latitude)
    val lon2 = toRadians(location.longitude)

    val dLon = lon2 - lon1

    val y = sin(dLon) * cos(lat2)
    val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)

    // Gives -180..180 rather than 0..360; destinationPoint accepts either because it uses only sin
    // and cos.
    val bearing = atan2(y, x)

    return toDegrees(bearing)
}
