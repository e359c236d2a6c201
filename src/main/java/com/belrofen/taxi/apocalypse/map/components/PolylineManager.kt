/*
 * Keeps the route line for an ongoing service and serves distance, travel-time, bearing and
 * off-route queries from it. The route is held in latLngs and restored from ClientPreferences,
 * where it is stored as an encoded polyline. It is densified by refinePolyline after a directions
 * fetch, drawn as one Google Maps Polyline, and trimmed as the car advances. Changes are saved
 * through savePolyline, and the map is then refreshed by drawPolylineOnMap or by removing the
 * overlay directly.
 */
package com.belrofen.taxi.apocalypse.map.components

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.map.DirectionsAPI
import com.belrofen.taxi.apocalypse.map.LinearLatLngInterpolator
import com.belrofen.taxi.apocalypse.map.angleInDegrees
import com.belrofen.taxi.apocalypse.map.getClosestPointOnPolyline
import com.belrofen.taxi.apocalypse.map.toLocation
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress
import nexus.client.logic.model.toLocation
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PolylineManager(private val context: Context, private val map: GoogleMap) {

    private var polyline: Polyline? = null
    var latLngs: MutableList<LatLng> = mutableListOf()
        private set
    /**
     * The destination seen by the previous isOffRoute call. When its coordinates change, that call
     * reports off-route once and records the new destination.
     */
    private var lastDestination: RoomServiceAddress? = null

    init {
        // Initialize latLngs from stored polyline if available
        ClientPreferences.servicePolyline?.let {
            // Nothing is drawn here; a restored route appears only after drawPolylineOnMap is
            // called.
            latLngs = PolyUtil.decode(it).toMutableList()
        }
    }

    fun calculateDistanceInKilometers(): Double {
        val distances = latLngs.zipWithNext { current, next ->
            SphericalUtil.computeDistanceBetween(current, next)
        }
        // Sums the great-circle distances in metres between consecutive points, so fewer than two
        // points gives 0.0.
        return distances.sum() / 1000
    }

    /**
     * Drops points closer than minDistance metres to the last kept point unless the heading turns
     * by at least angleThreshold degrees. Each kept step gets evenly spaced interpolated points,
     * about one per segmentLength metres and three times as many on curves. Example with a
     * segmentLength of 138.9 m: a straight 400 m step gives 2 points at ratios 1/3 and 2/3, the
     * same step as a curve gives 6 points from 1/7 to 6/7, and a 50 m step still gets one
     * midpoint.
     */
    fun refinePolyline(
        rawPolyline: List<LatLng>,
        minDistance: Double = 1.0,
        angleThreshold: Double = 5.0
    ): List<LatLng> {
        if (rawPolyline.size < 2) return rawPolyline

        val refinedPolyline = mutableListOf<LatLng>()
        refinedPolyline.add(rawPolyline.first())

        var lastPoint = rawPolyline.first()
        // The first raw segment seeds the reference heading, which is then smoothed rather than
        // reset on each kept point.
        var lastDirection = rawPolyline[0].angleInDegrees(rawPolyline[1])
        val segmentLength = calculateSegmentLength()

        for (i in 1 until rawPolyline.size) {
            val currentPoint = rawPolyline[i]

            // Compare to last added point, not last raw point
            val distance = lastPoint.toLocation().distanceTo(currentPoint.toLocation())
            val currentDirection = lastPoint.angleInDegrees(currentPoint)
            val angleDifference = abs(headingDelta(lastDirection, currentDirection))
            val isCurve = angleDifference >= angleThreshold

            // Curves get three times as many interpolated points
            val numberOfInterpolatedPoints = if (distance < minDistance && !isCurve) {
                // A point that will not be kept gets no interpolated points.
                0
            } else if (isCurve) {
                maxOf((distance / segmentLength).toInt() * 3, 1)
            } else {
                maxOf((distance / segmentLength).toInt(), 1)
            }

            // Add interpolated points if needed
            for (j in 1..numberOfInterpolatedPoints) {
                val ratio = j.toDouble() / (numberOfInterpolatedPoints + 1)
                val interpolatedPoint = LinearLatLngInterpolator.shared.interpolate(
                    ratio.toFloat(),
                    lastPoint,
                    currentPoint
                )
                refinedPolyline.add(interpolatedPoint)
            }

            // Only add currentPoint if it's significant
            if (distance >= minDistance || isCurve) {
                refinedPolyline.add(currentPoint)
                lastPoint = currentPoint
                // Moves the reference heading only 20% toward the new one, so a gradual bend
                // builds up until it crosses angleThreshold. For example, 0 moving toward 30
                // becomes 6.
                lastDirection += 0.2 * headingDelta(lastDirection, currentDirection)
            }
        }

        // Ensure final point is added
        if (refinedPolyline.last() != rawPolyline.last()) {
            refinedPolyline.add(rawPolyline.last())
        }

        return refinedPolyline
    }

    /**
     * Gives the signed shortest turn between two headings, in the range [-180, 180). Example from
     * 350 to 10: -340 % 360 = -340, plus 540 is 200, % 360 is 200, minus 180 is 20.
     */
    private fun headingDelta(from: Double, to: Double): Double =
        ((to - from) % 360 + 540) % 360 - 180

    fun calculateSegmentLength(): Double {
        // Multiplies the parameter by 50 / 3.6 ≈ 13.89, which is 50 km/h in metres per second. A
        // value of 10 gives about 138.9 m.
        return ((Parameters.getMobileTimePullServiceOnGoingDirections().toDouble()) * (50.0 / 3.6))
    }

    fun calculateInitialBearing(): Double {
        if (latLngs.size < 2) return 0.0
        return latLngs[0].angleInDegrees(latLngs[1])
    }

    fun savePolyline(polyline: List<LatLng>) {
        this.latLngs = polyline.toMutableList()
        ClientPreferences.setServicePolyline(if (polyline.isNotEmpty()) PolyUtil.encode(polyline) else "")
    }

    fun drawPolylineOnMap() {
        if (latLngs.isEmpty()) {
            polyline?.remove()
            polyline = null
            return
        }

        // Replaces the points of the existing overlay instead of adding a second polyline.
        polyline?.let {
            it.points = latLngs
        } ?: run {
            polyline = map.addPolyline(
                PolylineOptions()
                    .addAll(latLngs)
                    .width(8f)
                    .color(ContextCompat.getColor(context, R.color.colorPrimary))
            )
        }
    }

    fun updatePolylineAfterProgress(currentPosition: LatLng, threshold: Double) {
        if (latLngs.isEmpty()) {
            Timber.e("Polyline is empty, skipping update")
            return
        }

        // Finds the first point in route order within threshold metres, not the nearest one. The
        // result is -1 when no point qualifies and 0 when the first point already does; both leave
        // the route unchanged.
        val closestIndex = latLngs.indexOfFirst {
            currentPosition.toLocation().distanceTo(it.toLocation()) <= threshold
        }

        if (closestIndex > 0) {
            Timber.d("Removing points up to index: $closestIndex")
            // subList is a view, and savePolyline copies it into a new list, so the trimmed route
            // stops sharing the old backing list.
            latLngs = latLngs.subList(closestIndex, latLngs.size)
            savePolyline(latLngs)
            drawPolylineOnMap()
        } else {
            Timber.d("No points removed. Closest index: $closestIndex")
        }
    }

    fun updatePolylineForNewDestination(serviceId: String, completion: (polyline: List<LatLng>) -> Unit) {

        // While the stored service has status id 29, nothing is fetched and completion is never
        // called.
        if(NexusDao.getService()?.statusType?.id == 29){
            // Keep the current polyline while the service is in status 29
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            Timber.i("Calling api directions")
            // If the fetch yields null, the coroutine ends with no state change and completion is
            // not invoked.
            val polyline = DirectionsAPI.fetchEncodedPolyline(serviceId) ?: return@launch
            val refinedPolyline = refinePolyline(polyline)
            savePolyline(refinedPolyline)
            drawPolylineOnMap()
            completion(refinedPolyline)
        }
    }

    fun calculateTravelTime(): Int? {
        return try {
            val distances = latLngs.zipWithNext { current, next ->
                SphericalUtil.computeDistanceBetween(current, next)
            }
            val totalDistance = distances.sum()
            // This is 20 km/h in metres per second (≈5.56), so the result is in seconds; for
            // example, 10 km gives 1800.
            val averageSpeedMps = 20.0 * 1000 / 3600
            (totalDistance / averageSpeedMps).roundToInt()
        } catch (e: Exception) {
            null
        }
    }

    fun clearPolyline() {
        lastDestination = null
        polyline?.remove()
        polyline = null
        latLngs.clear()
        savePolyline(latLngs)
    }

    fun getDecodePolyline(): String? {
        return ClientPreferences.servicePolyline?.let {
            if (it.isNotEmpty()) it else null
        }
    }

    fun getPolyline(): List<LatLng> {
        return latLngs
    }

    /**
     * Checks run in order, and the first match returns true: no route, changed destination
     * coordinates, route start more than 300 m from the car, or, in background mode, a start
     * beyond getMaxDistancePoint. Otherwise the result compares the distance to the nearest point
     * on the route with threshold. onBackground fires at most once per call, and only when
     * background is true.
     */
    fun isOffRoute(
        currentPosition: RoomServiceLocation,
        currentDestination: RoomServiceAddress?,
        threshold: Double = 50.0,
        background: Boolean,
        onBackground: () -> Unit,
    ): Boolean {
        if (latLngs.isEmpty()) {
            if (background) onBackground()
            lastDestination = currentDestination
            Timber.e("no polyline")
            return true
        }

        if (lastDestination == null ||
            lastDestination?.latitude != currentDestination?.latitude ||
            lastDestination?.longitude != currentDestination?.longitude
        ) {
            if (background) onBackground()
            lastDestination = currentDestination
            Timber.e("no destination")
            return true
        }

        if (currentPosition.toLocation().distanceTo(latLngs.first().toLocation()) > 300) {
            if (background) onBackground()
            Timber.e("too far from path")
            return true
        }

        if(background){

            onBackground()

            if (currentPosition.toLocation().distanceTo(latLngs.first().toLocation()) > Parameters.getMaxDistancePoint()) {
                Timber.e("no distance")
                return true
            }

        }

        val closestPoint = currentPosition.getClosestPointOnPolyline(latLngs)
        return currentPosition.toLocation().distanceTo(closestPoint.toLocation()) > threshold
    }

    fun moveDirectlyToClosestPointOnPolyline(currentPosition: RoomServiceLocation): LatLng? {
        return if (latLngs.isEmpty()) null else currentPosition.getClosestPointOnPolyline(latLngs)
    }

    fun getClosestPointIndex(currentPosition: RoomServiceLocation): Int {
        if (latLngs.isEmpty()) return -1

        var minDistance = Double.MAX_VALUE
        var closestIndex = -1

        latLngs.forEachIndexed { index, point ->
            val distance = currentPosition.toLocation()
                .distanceTo(point.toLocation())
                .toDouble()
            // The strict comparison keeps the earliest index on ties.
            if (distance < minDistance) {
                minDistance = distance
                closestIndex = index
            }
        }

        return closestIndex
    }
}
