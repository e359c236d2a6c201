package zallevio.client.app.map.compose

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * Forwards host lifecycle events to the MapView. onCreate is not forwarded because it is called
 * when the view is built.
 */
internal class MapViewLifecycleObserver(private val mapView: MapView) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = mapView.onStart()
    override fun onResume(owner: LifecycleOwner) = mapView.onResume()
    override fun onPause(owner: LifecycleOwner) = mapView.onPause()
    override fun onStop(owner: LifecycleOwner) = mapView.onStop()
    override fun onDestroy(owner: LifecycleOwner) {
        mapView.onLowMemory()
        mapView.onDestroy()
    }
}
