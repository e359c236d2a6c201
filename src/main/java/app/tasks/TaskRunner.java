/*
 * Packages one deferred action as a Runnable: the constructor pairs a target object with a kind,
 * and run casts the target to the type that kind expects and performs one call or a short sequence
 * on it. Both fields are final, so an instance repeats the same action each time it runs. The
 * target must match the type its case casts to, or run throws ClassCastException. Kinds 7, 8, 14,
 * 15 and 27 return early when the state they need is null, and any kind outside 0 to 28 treats the
 * target as a MaterialButton.
 */
package app.tasks;

import android.os.Trace;
import android.view.ActionMode;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.compose.b_2;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.collection.MutableIntList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.zallevio.core.activity.BaseActivity;
import com.zallevio.core.views.country.CountryCodeDialog;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.onesignal.core.internal.startup.StartupService;

import java.util.AbstractMap;
import java.util.Collection;

import kotlinx.coroutines.Job;

public final class TaskRunner implements Runnable {
    /**
     * Kept as Object because each kind casts it to a different type; it may be null only where the
     * case allows it, as in kind 14.
     */
    public final Object target;
    public final int kind;

    public TaskRunner(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int which = kind;
        Object obj = target;
        // Kinds 0 to 2, 9, 12 and 16 to 26 only pass the target to a single method; the other
        // cases carry inline logic.
        switch (which) {
            case 0:
                StartupService.a((StartupService) obj);
                return;
            case 1:
                ((CameraStateRegistry.OnOpenAvailableListener) obj).a();
                return;
            case 2:
                ((CameraStateRegistry.OnConfigureAvailableListener) obj).a();
                return;
            case 3:
                ListenableFuture listenableFuture = (ListenableFuture) obj;
                // Passing true lets the cancellation interrupt the future's task if it is already
                // running.
                listenableFuture.cancel(true);
                return;
            case 4:
                Runnable runnable = (Runnable) obj;
                // -16 is Process.THREAD_PRIORITY_AUDIO; it is set on whichever thread executes run
                // and is not reset afterward, so later work on that thread keeps this priority.
                android.os.Process.setThreadPriority(-16);
                runnable.run();
                return;
            case 5:
                ((CallbackToFutureAdapter.Completer) obj).b(null);
                return;
            case 6:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) obj;
                // The flag is written before c() so that call already sees it set.
                dualSurfaceProcessor.f = true;
                dualSurfaceProcessor.c();
                return;
            case 7:
                AbstractMap map = ((DualSurfaceProcessorNode) obj).d;
                // A null map is skipped; otherwise c() is called once on each SurfaceEdge value.
                if (map == null) {
                    return;
                }
                for (SurfaceEdge surfaceEdge : (Collection<SurfaceEdge>) map.values()) {
                    surfaceEdge.c();
                }
                return;
            case 8:
                ActionMode actionMode = ((AndroidTextContextMenuToolbarProvider) obj).h;
                // Nothing happens when no action mode is held.
                if (actionMode != null) {
                    actionMode.finish();
                    return;
                }
                return;
            case 9:
                RippleHostView.a((RippleHostView) obj);
                return;
            case 10:
                AndroidComposeViewAccessibilityDelegateCompat androidComposeViewAccessibilityDelegateCompat = (AndroidComposeViewAccessibilityDelegateCompat) obj;
                MutableIntList mutableIntList = AndroidComposeViewAccessibilityDelegateCompat.S;
                // Each phase gets its own trace section, and the finally blocks keep begin and end
                // paired even when the traced call throws.
                Trace.beginSection("measureAndLayout");
                try {
                    androidComposeViewAccessibilityDelegateCompat.d.a(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    androidComposeViewAccessibilityDelegateCompat.n();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after both phases return; if either throws, N keeps its old value.
                androidComposeViewAccessibilityDelegateCompat.N = false;
                return;
            case 11:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) obj;
                LifecycleRegistry lifecycleRegistry = processLifecycleOwner.f;
                // The pause step needs b at 0 and also sets c; the stop step then needs a at 0 and
                // c set, now or by an earlier run, and also sets d. Worked: b = 0 and a = 0
                // dispatch ON_PAUSE then ON_STOP in that order, while b = 1 with c still false
                // dispatches nothing.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true;
                    lifecycleRegistry.f(Lifecycle.Event.ON_PAUSE);
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    lifecycleRegistry.f(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.d = true;
                    return;
                }
                return;
            case 12:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) obj);
                return;
            case 13:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) obj;
                int[] layoutValues = SwipeRefreshLayout.P;
                swipeRefreshLayout.f();
                return;
            case 14:
                Job job = (Job) obj;
                // A null job is allowed and does nothing.
                if (job != null) {
                    job.a(null);
                    return;
                }
                return;
            case 15:
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) obj;
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                // The completer is cleared after use, so a later run finds null and does not call
                // it twice.
                if (completer != null) {
                    completer.b(null);
                    camera2CameraControl.g = null;
                    return;
                }
                return;
            case 16:
                AppEventQueue.b((FlushReason) obj);
                return;
            case 17:
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) obj);
                return;
            case 18:
                CodelessManager.a((String) obj);
                return;
            case 19:
                CodelessMatcher.a((CodelessMatcher) obj);
                return;
            case 20:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) obj);
                return;
            case 21:
                FetchedAppGateKeepersManager.b((FetchedAppGateKeepersManager.Callback) obj);
                return;
            case 22:
                FetchedAppSettingsManager.b((FetchedAppSettingsManager.FetchedAppSettingsCallback) obj);
                return;
            case 23:
                FileLruCache.a((FileLruCache) obj);
                return;
            case 24:
                DeviceAuthDialog.m((DeviceAuthDialog) obj);
                return;
            case 25:
                ToolTipPopup.a((ToolTipPopup) obj);
                return;
            case 26:
                BaseActivity.hideProgressDialog((BaseActivity) obj);
                return;
            case 27:
                CountryCodeDialog countryCodeDialog = (CountryCodeDialog) obj;
                InputMethodManager inputMethodManager = countryCodeDialog.inputMethodManager;
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the request is skipped when no
                    // manager is set.
                    inputMethodManager.showSoftInput(countryCodeDialog.binding.inputLayout.getEditText(), 1);
                    return;
                }
                return;
            case 28:
                WorkInitializer workInitializer = (WorkInitializer) obj;
                workInitializer.d.b(new b_2(workInitializer, 12));
                return;
            // Kind 28 is the last listed value, so every other kind, negatives included, lands
            // here and casts the target to MaterialButton.
            default:
                MaterialButton.a((MaterialButton) obj);
                return;
        }
    }
}
