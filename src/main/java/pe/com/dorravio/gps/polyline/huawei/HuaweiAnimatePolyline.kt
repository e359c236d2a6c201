/*
 * Holds the mutable state that AnimationRunnable reads and advances each frame: timing, points,
 * color and the two polylines.
 */
package pe.com.dorravio.gps.polyline.huawei

import android.os.Handler
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Polyline

class HuaweiAnimatePolyline {
    /**
     * Loop length in milliseconds; elapsed wraps once it passes this.
     */
    internal var duration = 10000.0
    internal var segmentCount = 0
    internal var elapsed = 0.0
    internal var points: List<LatLng> = emptyList()

    internal var color: Int = NexAndroidColor.Blue

    internal lateinit var currentSegment: Polyline
    internal lateinit var backgroundSegment: Polyline
    internal lateinit var handler: Handler
}
