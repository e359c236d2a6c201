package zallevio.client.app.map.compose

import android.location.Location
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import zallevio.client.app.compose.core.map.TargetState

/**
 * Reports the camera target of a [GoogleMap] as a [Location] each time the camera
 * becomes idle.
 *
 * @param map      The [GoogleMap] instance whose camera position is sampled on idle.
 * @param callback Receives the camera target as a [Location] plus an optional
 *                 string extra.
 * @param targetState When non-null, its [TargetState.textLabel] value is forwarded as
 *                    the extra while [flag] is set.
 * @param flag     While `true`, the next idle event carries the extra from
 *                 [targetState] and clears the flag; otherwise the extra is null.
 */
class CameraIdleLocationListener(
    private val map: GoogleMap,
    private val callback: (Location, String?) -> Unit,
    private val targetState: TargetState?,
    private val flag: MutableState<Boolean>
) : GoogleMap.OnCameraIdleListener {
    /**
     * The flag is one-shot: only one idle event carries the extra.
     */
    override fun onCameraIdle() {
        val target = map.cameraPosition.target
        val value = flag.value
        if (!value) {
            callback(Location("").apply {
                latitude = target.latitude
                longitude = target.longitude
            }, null)
            return
        }
        // If targetState is null the extra is null, but the flag is still cleared.
        callback(Location("").apply {
            latitude = target.latitude
            longitude = target.longitude
        }, targetState?.textLabel)
        // Cleared after the callback, so a throwing callback leaves the flag set.
        flag.value = false
    }
}
