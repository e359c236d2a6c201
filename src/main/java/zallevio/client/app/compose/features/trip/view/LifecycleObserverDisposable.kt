package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.n
import androidx.lifecycle.LifecycleOwner

/**
 * Dispose runs when the effect leaves composition or its keys change.
 */
class LifecycleObserverDisposable(val lifecycleOwner: LifecycleOwner, val observer: n) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.c(observer)
    }
}
