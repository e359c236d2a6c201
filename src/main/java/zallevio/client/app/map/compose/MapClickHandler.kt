/*
 * Forwards every map tap to the coordinator, which refreshes its bubbles in response.
 */
package zallevio.client.app.map.compose

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class MapClickHandler(private val coordinator: Coordinator) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        coordinator.refreshBubbles()
    }
}
