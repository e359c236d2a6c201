/*
 * Pairs a lifecycle owner with an observer so that disposing a Compose effect detaches that
 * observer from the owner's lifecycle.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(val lifecycleOwner: LifecycleOwner, val observer: LifecycleObserver) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
