/*
 * Mirrors the owner's lifecycle onto a MapView, which needs its start, resume, pause, stop and
 * destroy calls forwarded. FindDriverMapView's lifecycle effect registers this observer and later
 * removes it.
 */
package zallevio.client.app.map.compose

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.maps.MapView

internal class MapLifecycleObserver(private val mapView: MapView) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = mapView.onStart()
    override fun onResume(owner: LifecycleOwner) = mapView.onResume()
    override fun onPause(owner: LifecycleOwner) = mapView.onPause()
    override fun onStop(owner: LifecycleOwner) = mapView.onStop()
    override fun onDestroy(owner: LifecycleOwner) {
        mapView.onLowMemory()
        mapView.onDestroy()
    }
}
