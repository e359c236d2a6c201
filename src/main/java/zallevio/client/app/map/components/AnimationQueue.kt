/*
 * Plays marker position updates one at a time, each animation finishing before the next starts.
 * enqueueUpdate adds an update under the list's lock, then launches a coroutine that takes the
 * mutex and drains the list in order. Because every launch waits on the same mutex, drains never
 * overlap. A later launch usually finds the list already drained and clears isAnimating.
 */
package zallevio.client.app.map.components

import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.map.LocationUpdate
import zallevio.client.app.map.components.marker.MarkerView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AnimationQueue(private val marker: MarkerView) {
    private val queue = ArrayList<LocationUpdate>()
    private var lastUpdateTime = System.currentTimeMillis()
    private val mutex = Mutex()

    fun enqueueUpdate(endLatLng: LatLng, timeSinceLastUpdate: Long?) {
        // With no supplied gap, the time since the previous enqueue is used; for example, a call
        // 1500 ms after the last one animates over 1500.
        val timeOfUpdate = timeSinceLastUpdate ?: (System.currentTimeMillis() - lastUpdateTime)
        val locationUpdate = LocationUpdate(endLatLng, timeOfUpdate)
        synchronized(queue) { queue.add(locationUpdate) }
        lastUpdateTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                // Only an empty queue on entry clears the animating flag
                if (synchronized(queue) { queue.isNotEmpty() }) {
                    while (synchronized(queue) { queue.isNotEmpty() }) {
                        // Returns null and stops the loop if reset empties the list between the
                        // check and the removal.
                        val update = synchronized(queue) { if (queue.isEmpty()) null else queue.removeAt(0) } ?: break
                        val deferred = CompletableDeferred<Unit>()
                        try {
                            withContext(Dispatchers.Main) {
                                marker.animatePositionUpdate(update.latLng, update.timeSinceLastUpdate) {
                                    deferred.complete(Unit)
                                }
                            }
                            // A failed animation is printed and the loop moves on.
                            deferred.await() // Wait for the current animation to finish before processing the next item
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    marker.isAnimating = false
                }
            }
        }
    }

    /** Drops the updates still waiting; the marker is no longer animating. */
    fun reset() {
        synchronized(queue) { queue.clear() }
        marker.isAnimating = false
    }
}
