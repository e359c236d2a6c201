package zallevio.client.app.compose;

import android.app.Activity;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scope, activity, launcher and location manager are captured once and held for this object's
 * lifetime. Every invoke() builds a new AppRootViewKt$AppRootView$2$5$7$1$1 from them for that
 * scope.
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
        BuildersKt.c(this.scope, null, null, new AppRootViewKt$AppRootView$2$5$7$1$1(this.activity, this.launcher, this.locationManager, null), 3);
        return Unit.INSTANCE;
    }
}
