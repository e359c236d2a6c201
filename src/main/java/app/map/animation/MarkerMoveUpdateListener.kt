/*
 * Moves a map marker from one position to another as an animator runs, and trims the marker's
 * polyline behind it. On each frame the animator's fraction picks a point between the start and
 * end positions, and that point is set on the marker. If the marker has a polyline manager, its
 * points are scanned for the first one within 5 meters of the marker. When that point is not the
 * first, the points before it are dropped, the shorter list is saved and the line is redrawn.
 */
package app.map.animation

import android.animation.ValueAnimator
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.map.LinearLatLngInterpolator
import zallevio.client.app.map.components.marker.MarkerView
import zallevio.client.app.map.toLocation
import timber.log.Timber

internal class MarkerMoveUpdateListener(
    private val marker: MarkerView,
    private val startPosition: LatLng,
    private val endPosition: LatLng
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val t = animation.animatedFraction
        val interpolatedPosition = LinearLatLngInterpolator.lazyInstance.value
            .interpolate(t, startPosition, endPosition)

        marker.position = interpolatedPosition

        // Update polyline
        marker.polylineManager?.let { polylineManager ->
            // Find the first point of the remaining polyline that the marker has reached
            val markerPos = marker.position
            // The marker position was set from the fraction above, so the scan uses this frame's
            // position.
            val points = polylineManager.points

            // Check if points list is empty
            if (points.isEmpty()) {
                Timber.d("Polyline is empty, skipping update")
                // This returns from the whole update, but the marker has already moved for this
                // frame.
                return
            }

            var closestIndex = -1
            for (i in points.indices) {
                // The first point within range wins, not the nearest: with points A, B, C and the
                // marker 3 m from B and 1 m from C, the index is 1.
                if (markerPos.toLocation().distanceTo(points[i].toLocation()) <= 5.0) { // within 5 meters
                    closestIndex = i
                    break
                }
            }

            // An index of 0 means the marker is at the first point, so nothing is dropped; -1
            // means no point is within 5 meters.
            if (closestIndex > 0) {
                Timber.d("Removing points up to index: $closestIndex")
                // The reached point itself is kept, so the line still starts where the marker is.
                val newPoints = points.subList(closestIndex, points.size)
                // The trimmed list is set in memory first, then saved, then drawn.
                polylineManager.points = newPoints
                polylineManager.savePolyline(newPoints)
                polylineManager.updatePolylineOnMap()
            } else {
                Timber.d("No points removed. Closest index: $closestIndex")
            }
        }
    }
}
