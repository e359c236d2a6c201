package pe.com.renlerel.util;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The state of the application on the phone.
 */
public class UtilPhone {

    /** True while one of the application's screens is on view. */
    public static boolean isAppInForeground(Context context) {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
