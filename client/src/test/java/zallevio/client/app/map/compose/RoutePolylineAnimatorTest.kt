/*
 * Steps RoutePolylineAnimator frame by frame through PolylineFrameCallback against a GoogleMap
 * built from dynamic proxies, so no maps runtime is involved. Frames are one second apart and the
 * rate is one point per second, with a six-point route and a segment limit of three. The line is
 * checked at the end of growth, after it has shrunk to a single point, and after it restarts from
 * the first point. The points reported by the line are the last list the animator set on it.
 */
package zallevio.client.app.map.compose

import com.google.android.gms.internal.maps.zzap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import zallevio.client.app.map.compose.polyline.PolylineFrameCallback
import zallevio.client.app.map.compose.polyline.RoutePolylineAnimator

/** The route line grows to its segment limit, shrinks away at the end and starts over. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RoutePolylineAnimatorTest {

    /** A map whose polylines only keep the points they are given. */
    private fun recordingMap(): GoogleMap {
        // The handler lets onCall answer first and falls back to zero or false for primitive
        // return types, because a proxy returning null for a primitive throws when unboxed.
        fun <T> fake(type: Class<T>, onCall: (String, Array<Any?>, Class<*>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
                onCall(m.name, args ?: emptyArray(), m.returnType) ?: when (m.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            })
        // Only addPolyline answers, with a fresh polyline proxy that keeps its own points list.
        val delegate = fake(IGoogleMapDelegate::class.java) { name, _, _ ->
            if (name != "addPolyline") null else {
                var points: List<*> = emptyList<Any>()
                fake(zzap::class.java) { _, args, returns ->
                    (args.singleOrNull() as? List<*>)?.let { points = it.toList() }
                    if (returns == List::class.java) points else null
                }
            }
        }
        return GoogleMap(delegate)
    }

    @Test
    fun routeLineExpandsShrinksAndRestarts() {
        // Six points, 0.001 degrees of latitude apart, so every position in the route is distinct.
        val route = (0..5).map { LatLng(-12.0 + it * 0.001, -77.0) }
        val animator = RoutePolylineAnimator(recordingMap()).apply {
            createPolyline()
            segmentCount = 3
            frameDelayMs = 0L
            setRoute(route)
            pointsPerSecond = 1.0
        }
        val line: Polyline = animator.polyline!!
        val frames = PolylineFrameCallback(animator)
        animator.running = true
        var second = 1L
        // Frame times are in nanoseconds, one second apart, starting at one second.
        fun frame() = frames.doFrame(second++ * 1_000_000_000L)

        repeat(5) { frame() }
        // After five frames the line holds only the last three points, route[3] to route[5],
        // because the segment limit of three drops the oldest points as it grows.
        assertEquals(route.subList(3, 6), line.points)
        frame()
        assertEquals(RoutePolylineAnimator.Mode.SHRINK, animator.mode)
        repeat(2) { frame() }
        // Two shrink frames later, only the final point remains.
        assertEquals(listOf(route[5]), line.points)
        frame()
        assertEquals(RoutePolylineAnimator.Mode.EXPAND, animator.mode)
        // The next frame switches back to EXPAND and restarts the line at route[0].
        assertEquals(listOf(route[0]), line.points)
    }
}
