/*
 * Runs one fixed static call chosen by caseIndex, so a single Runnable type can stand in for many
 * background tasks. The instance holds no other state, and each run makes exactly one call.
 * Indices 0 to 16 each map to one call on an analytics, crash-reporting, transport or
 * device-signal class. Any other value, negative ones included, runs SuggestedEventsManager.a().
 */
package telemetry;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.zallevio.core.utils.device.SignalStrengthManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class TelemetryInitTask implements Runnable {
    /**
     * This is fixed at construction. Callers pick the call by number, so renumbering these cases
     * changes what existing callers run.
     */
    public final int caseIndex;

    public TelemetryInitTask(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                ANRDetector.a();
                return;
            }

            case 1: {
                AnalyticsUserIDStore.a();
                return;
            }

            case 2: {
                AppEventQueue.f();
                return;
            }

            case 3: {
                AppEventQueue.c();
                return;
            }

            case 4: {
                AppEventsLoggerImpl.Companion.a();
                return;
            }

            case 5: {
                ActivityLifecycleTracker.e();
                return;
            }

            case 6: {
                ActivityLifecycleTracker.a();
                return;
            }

            case 7: {
                // Only touches the class so that it gets initialized
                int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }

            case 8: {
                CrashlyticsWorker.c();
                return;
            }

            case 9: {
                // Indices 9 and 10 call refresh and release on the same manager class; nothing
                // here orders them, so callers must schedule them in the order they need.
                SignalStrengthManager.refresh();
                return;
            }

            case 10: {
                SignalStrengthManager.release();
                return;
            }

            case 11: {
                MetadataIndexer.a();
                return;
            }

            case 12: {
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            }

            case 13: {
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            }

            case 14: {
                // Indices 14, 15 and 16 call ModelManager's a, c and b in that order, so the index
                // does not follow the method names.
                ModelManager.a();
                return;
            }

            case 15: {
                ModelManager.c();
                return;
            }

            case 16: {
                ModelManager.b();
                return;
            }

            default: {
                // Index 17 and any out-of-range index reach this call, so a wrong number still
                // runs it instead of failing.
                SuggestedEventsManager.a();
                return;
            }
        }
    }
}
