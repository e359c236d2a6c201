/*
 * Checks whether the camera behind a SupportedSurfaceCombination advertises the stream use case of
 * every surface config in a list, and returns that Boolean as a Function0.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraCharacteristics
import android.os.Build

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.core.impl.SurfaceConfig

import java.util.HashSet

import kotlin.jvm.functions.Function0

class k0(
    @JvmField val a: SupportedSurfaceCombination,
    @JvmField val b: List<SurfaceConfig>
) : Function0<Boolean> {
    // True only when the camera advertises the stream use case of every surface.
    override fun invoke(): Boolean {
        val characteristics: CameraCharacteristicsCompat = this.a.m

        // The available-stream-use-cases key exists only from API 33, so older devices always
        // report false.
        if (Build.VERSION.SDK_INT < 33) {
            return false
        }
        val available = characteristics.a(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES)
        if (available == null || available.isEmpty()) {
            return false
        }
        // The advertised values are copied into a set so each lookup is a hash check.
        val supported = HashSet<Long>().apply {
            for (i in available) add(i)
        }
        // An empty config list yields true, because `all` on an empty list is true.
        return b.all {
            supported.contains(it.c.a)
        }
    }
}
