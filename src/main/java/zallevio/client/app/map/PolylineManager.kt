/*
 * Keeps a route as a list of LatLng points and renders it as a single GoogleMap polyline. The
 * points come from preferences at construction and are replaced by updatePolyline, which also
 * persists them. drawPolyline syncs the map with the current points, creating, updating or
 * removing the one Polyline object. The distance, time, bearing and nearest-point queries all read
 * the same points list.
 */
package zallevio.client.app.map

import android.content.Context
import androidx.core.content.ContextCompat
import com.zallevio.core.utils.data.PreferencesManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import zallevio.client.app.R
import zallevio.client.logic.model.bean.common.BeanLocation
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress

/**
 * Manages the route polyline on the [GoogleMap]:
 * - Restores a saved polyline from the preferences on construction.
 * - Computes total distance, initial bearing and nearest-point projection.
 * - Persists polyline updates to the preferences in Google's encoded format.
 */
class PolylineManager(private val context: Context, private val map: GoogleMap) {

    /**
     * This is the one Polyline on the map, or null when nothing is drawn.
     */
    private var polyline: Polyline? = null
    var ongoingAddress: BeanOngoingAddress? = null
    /**
     * This is the source of truth for every query and draw, and it is kept as a private copy.
     */
    private var points: List<LatLng> = emptyList()

    init {
        // This only restores the points; nothing appears on the map until drawPolyline is called.
        loadSavedPolyline()?.let { encoded ->
            points = PolyUtil.decode(encoded).toList()
        }
    }

    /* ---------------- Queries ---------------- */

    fun initialBearing(): Double {
        // With fewer than two points there is no direction, so the result is 0 (north).
        if (points.size < 2) return 0.0
        return points[0].bearing(points[1])
    }

    fun totalDistanceKm(): Double {
        var total = 0.0
        // With zero or one point the range is empty and the total is 0. SphericalUtil returns
        // meters, which are divided by 1000 below.
        for (i in 0 until points.size - 1) {
            total += SphericalUtil.computeDistanceBetween(points[i], points[i + 1])
        }
        return total / 1000.0
    }

    /**
     * Estimated travel time from route point [fromIndex] to the end of the polyline:
     * the remaining distance divided by 6, rounded up.
     */
    fun estimatedMinutes(fromIndex: Int): Int? {
        var totalDistance = 0.0
        if (points.size > 1) {
            // An index past the end clamps to the last point and gives 0, and a negative index
            // starts from the first point.
            val safeStart = fromIndex.coerceIn(0, points.size - 1)
            for (i in safeStart until points.size - 1) {
                totalDistance += SphericalUtil.computeDistanceBetween(points[i], points[i + 1])
            }
        }
        // The distance is in meters, so 1,200 m gives 200. An empty route gives 0, so null is
        // never returned.
        return Math.ceil(totalDistance / 6.0).toInt()
    }

    /** Closest route point to [location]. Returns null when there's no route. */
    fun nearestPoint(location: BeanLocation): LatLng? {
        if (points.isEmpty()) return null
        return nearestPointOnPolyline(location, points)
    }

    /* ---------------- Mutation ---------------- */

    fun drawPolyline() {
        // The first draw adds a new polyline, and later draws reuse it and only swap its points,
        // so the style is set once.
        if (points.isNotEmpty()) {
            val existing = polyline
            if (existing == null) {
                polyline = map.addPolyline(
                    PolylineOptions()
                        .addAll(points)
                        .width(8f)
                        .color(
                            ContextCompat.getColor(
                                context,
                                R.color.colorPrimary
                            )
                        )
                )
            } else {
                existing.points = points
            }
        } else {
            // An empty route removes any drawn line, so the next non-empty draw creates a fresh
            // one.
            polyline?.remove()
            polyline = null
        }
    }

    /**
     * This updates the points and storage only; drawPolyline must follow for the map to change.
     */
    fun updatePolyline(polylinePoints: List<LatLng>) {
        savePolyline(polylinePoints)
    }

    /* ---------------- Persistence ---------------- */

    private fun savePolyline(polylinePoints: List<LatLng>) {
        // This copies the list so that later changes by the caller to their list do not alter the
        // route.
        points = polylinePoints.toList()
        // An empty route is stored as an empty string, which loadSavedPolyline reads back as no
        // saved route.
        val encoded = if (polylinePoints.isEmpty()) {
            ""
        } else {
            PolyUtil.encode(polylinePoints)
        }
        PreferencesManager.save("SERVICE_POLYLINE", encoded, "prefs_service")
    }

    companion object {
        @JvmStatic
        fun loadSavedPolyline(): String? {
            val stored = PreferencesManager
                .get("SERVICE_POLYLINE", "", "prefs_service")
                as String
            // Returning null for an empty value makes the init block keep the empty default.
            return stored.takeIf { it.isNotEmpty() }
        }
    }
}
