/*
 * Each addToQueue call stores a target and its duration in a shared list, then launches a
 * main-thread coroutine that drains the list. The mutex lets only one coroutine drain at a time.
 * Later launches wait, then often find the list already empty and finish. Each step suspends on a
 * CompletableDeferred that the marker's completion callback resolves, so an animation starts only
 * after the previous one has ended.
 */
package com.belrofen.taxi.apocalypse.map.components

import com.google.android.gms.maps.model.LatLng
import com.belrofen.taxi.apocalypse.map.LocationUpdate
import com.belrofen.taxi.apocalypse.map.components.marker.Marker3DView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Plays the positions given to the marker one after another, each over the time given with it or,
 * without one, over the time since the previous position.
 */
class Animation3DQueue(private val marker: Marker3DView) {
    private val queue = ArrayList<LocationUpdate>()
    private var lastUpdateTime = System.currentTimeMillis()
    private val mutex = Mutex()

    fun addToQueue(endLatLng: LatLng, timeSinceLastUpdate: Long? = null) {
        // With no duration given, the gap since the previous call is used. Calls at 1000 ms and
        // 1800 ms give 800 ms, and the first call counts from construction.
        val timeOfUpdate = timeSinceLastUpdate ?: (System.currentTimeMillis() - lastUpdateTime)
        synchronized(queue) { queue.add(LocationUpdate(endLatLng, timeOfUpdate)) }
        lastUpdateTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.Main).launch {
            mutex.withLock {
                while (true) {
                    val update = synchronized(queue) { queue.removeFirstOrNull() } ?: break
                    val deferred = CompletableDeferred<Unit>()
                    try {
                        withContext(Dispatchers.Main) {
                            marker.animateToPosition(update.latLng, update.timeSinceLastUpdate) {
                                deferred.complete(Unit)
                            }
                        }
                        deferred.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun clearQueue() {
        // Only entries still waiting are dropped. One already taken by the running loop keeps
        // animating.
        synchronized(queue) { queue.clear() }
    }
}
