/*
 * Geometry helpers for map coordinates: converting a LatLng to an Android Location, computing the
 * compass bearing between two points, and snapping a position onto a route. The snapping helper
 * does its projection in raw degree space but measures the candidates in meters through
 * Location.distanceTo, so it uses the toLocation conversions.
 */
package zallevio.client.app.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import zallevio.client.logic.model.bean.common.BeanLocation
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Only latitude and longitude are set, which is enough for Location.distanceTo.
 */
fun LatLng.toLocation(): Location = Location("").apply {
    latitude = this@toLocation.latitude
    longitude = this@toLocation.longitude
}

/**
 * Initial bearing from [this] to [to], in degrees from north.
 */
fun LatLng.bearing(to: LatLng): Double {
    val fromLat = Math.toRadians(latitude)
    val fromLng = Math.toRadians(longitude)
    val toLat = Math.toRadians(to.latitude)
    val toLng = Math.toRadians(to.longitude)
    val dLng = toLng - fromLng
    val y = sin(dLng) * cos(toLat)
    val x = cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(dLng)
    // atan2 yields -180..180, so adding 360 and taking the remainder maps it to 0 up to 360; for
    // example, -90 becomes 270 (west).
    return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
}

/**
 * Closest point on a polyline (LatLng list) to [location]; each segment is
 * projected onto in degree space, the projection clamped to the segment.
 */
fun nearestPointOnPolyline(location: BeanLocation, polyline: List<LatLng>): LatLng {
    // An empty route yields (0,0) rather than null; callers that need null check for emptiness
    // first.
    if (polyline.isEmpty()) return LatLng(0.0, 0.0)
    if (polyline.size == 1) return polyline.first()

    var nearestPoint = LatLng(0.0, 0.0)
    var minDist = Double.MAX_VALUE
    for (i in 0 until polyline.size - 1) {
        val p1 = polyline[i]
        val p2 = polyline[i + 1]
        val dLat = p2.latitude - p1.latitude
        val dLng = p2.longitude - p1.longitude
        val lengthSquared = dLng * dLng + dLat * dLat
        // A zero-length segment, such as a repeated point, cannot be projected onto, so its start
        // point is the candidate.
        val closest = if (lengthSquared != 0.0) {
            // A null latitude or longitude on the location counts as 0. The parameter t is clamped
            // to 0..1: t = 1.5 lands on p2 and t = -0.2 on p1.
            val t = ((((location.longitude ?: 0.0) - p1.longitude) * dLng +
                ((location.latitude ?: 0.0) - p1.latitude) * dLat) / lengthSquared).coerceIn(0.0, 1.0)
            LatLng(dLat * t + p1.latitude, t * dLng + p1.longitude)
        } else {
            p1
        }
        val distance = closest.toLocation().distanceTo(location.toLocation()).toDouble()
        // Strict less-than keeps the earliest segment when two segments are equally close.
        if (distance < minDist) {
            minDist = distance
            nearestPoint = closest
        }
    }
    return nearestPoint
}
