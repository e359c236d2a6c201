package zallevio.client.app.map.compose

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import zallevio.client.app.compose.SystemLocationManager

/**
 * AppRootView's effect: each time the screen resumes (also back from the permission dialog or the
 * settings) the manager reads the location permission and the GPS switch again; leaving the
 * composition removes the observer.
 */
internal fun DisposableEffectScope.LocationPermissionEffect(
    owner: LifecycleOwner,
    manager: SystemLocationManager,
    context: Context
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            manager.updateAuthStatus()
            manager.refreshGpsStatus()
        }
    }
    owner.lifecycle.addObserver(observer)
    return onDispose { owner.lifecycle.removeObserver(observer) }
}
