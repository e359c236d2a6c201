/*
 * Turns a location-settings check into a zero-argument callback. invoke() builds a
 * LocationSettingsResolver from the held activity, launcher and location manager, passing the
 * activity in two of its argument slots. It then launches run() in the held scope and returns Unit
 * without waiting for that run.
 */
package zallevio.client.app.compose;

import android.app.Activity;

import androidx.activity.compose.ManagedActivityResultLauncher;

import zallevio.client.app.map.compose.LocationSettingsResolver;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Scope, activity, launcher and location manager are captured once and held for this object's
 * lifetime. Every invoke() launches a new LocationSettingsResolver run from them in that scope.
 */
public final class AppRootLocationLauncher implements Function0 {
    public final CoroutineScope scope;
    public final Activity activity;
    public final ManagedActivityResultLauncher launcher;
    public final SystemLocationManager locationManager;

    public AppRootLocationLauncher(CoroutineScope coroutineScope, Activity activity, ManagedActivityResultLauncher managedActivityResultLauncher, SystemLocationManager systemLocationManager) {
        this.scope = coroutineScope;
        this.activity = activity;
        this.launcher = managedActivityResultLauncher;
        this.locationManager = systemLocationManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A new resolver per call keeps repeated invocations from sharing resolver state.
        LocationSettingsResolver resolver = new LocationSettingsResolver(this.activity, this.launcher, this.locationManager, this.activity);
        // CoroutineStart.DEFAULT schedules the block at once, and EmptyCoroutineContext adds
        // nothing to the scope's context. If the scope is already cancelled, the new job is
        // cancelled with it.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> resolver.run(continuation));
        return Unit.INSTANCE;
    }
}
