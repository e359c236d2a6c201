/*
 * Routes callbacks from several camera, Facebook SDK, Firebase Remote Config and datatransport
 * interfaces through one class that holds a mode number and two captured values. Each override
 * casts target and argument to the types it expects, so a dispatcher built with the wrong pair
 * throws ClassCastException on its first call. The mode only matters in the option-matching,
 * critical-section and continuation callbacks, where it picks a body; the other callbacks ignore
 * it. The remote-config completion listener is the one body with its own logic.
 */
package androidx.camera.core.streamsharing

import android.content.Context
import android.content.Intent

import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SnapshotResolver
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.extensions.internal.RequestOptionConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.CancellableTaskRunner
import androidx.work.CancellationFlagSetter
import androidx.work.DirectExecutor

import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.zallevio.core.utils.data.PreferencesManager
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.splash.view.ActSplash

import java.io.File
import java.util.Date
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback implementation; [mode] selects which body runs for callbacks
 * that have more than one, and [target] and [argument] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class TaskCallbackDispatcher(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : AsyncFunction<Any?, Any?>, Config.OptionMatcher, CallbackToFutureAdapter.Resolver<Any?>,
    ViewIndexingTrigger.OnShakeListener, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, FileDownloadTask.Callback {

    /**
     * Mode 1 expects a RequestOptionConfig.Builder with CaptureRequestOptions, and any other mode
     * expects a CaptureRequestOptions.Builder with a plain Config. Both branches make the same
     * call, with the option and the results of h and a for that option on config, so they differ
     * only in their casts.
     */
    override fun a(option: Config.Option<*>) {
        when (mode) {
            1 -> {
                val builder = target as RequestOptionConfig.Builder
                val config: Config = argument as CaptureRequestOptions
                builder.a.f0(option as Config.Option<Any?>, config.h(option), config.a(option))
                return
            }
            else -> {
                val builder = target as CaptureRequestOptions.Builder
                val config = argument as Config
                builder.a.f0(option as Config.Option<Any?>, config.h(option), config.a(option))
                return
            }
        }
    }

    /**
     * The input is never read. Quality and rotation come only from the first capture config in
     * argument, so an empty list throws IndexOutOfBoundsException and a null result fails
     * requireNonNull, both before the pipeline is checked.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val control = target as VirtualCameraControl
        val captureConfigs = argument as ArrayList<*>
        val callbacks: StreamSharingCallbacks = control.c
        val jpegQuality: Int = Objects.requireNonNull((captureConfigs[0] as CaptureConfig).b.g(CaptureConfig.j, 100) as Int?)
        val rotationDegrees: Int = Objects.requireNonNull((captureConfigs[0] as CaptureConfig).b.g(CaptureConfig.i, 0) as Int?)
        // When the StreamSharing held by the callbacks has no node, no resolver is built and an
        // already failed future is returned instead of throwing.
        val node: SurfaceProcessorNode? = (callbacks.target as StreamSharing).v
        if (node != null) {
            val processor: DefaultSurfaceProcessor = node.a
            return Futures.h(CallbackToFutureAdapter.a(SnapshotResolver(processor, jpegQuality, rotationDegrees))) as ListenableFuture<Any?>
        }
        return Futures.e(Exception("Failed to take picture: pipeline is not ready."))
    }

    override fun e(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val executor = target as Executor
        val block = argument as () -> Any?
        val cancelled = AtomicBoolean(false)
        // The same AtomicBoolean goes to the CancellationFlagSetter registered on the completer
        // and to the CancellableTaskRunner, so a value set by one is what the other reads; the
        // setter is registered before the runner is submitted to the executor from target.
        completer.a(CancellationFlagSetter(cancelled, 1), DirectExecutor.INSTANCE)
        executor.execute(CancellableTaskRunner(cancelled, completer, block, 1))
        // Unit is the resolver's return value; the completer itself is handed on to the runner.
        return Unit
    }

    /**
     * Mode 5 passes the persisted events to o on the uploader's c; every other mode treats
     * argument as a map from log source to dropped count. Both branches return null.
     */
    override fun execute(): Any? {
        when (mode) {
            5 -> {
                val uploader = target as Uploader
                val events = argument as Iterable<PersistedEvent>
                uploader.c.o(events)
                return null
            }
            else -> {
                val uploader = target as Uploader
                // For example {"src": 3} leads to h(3L, INVALID_PAYLOD, "src"). An empty map makes
                // no calls, and a value that is not an Int throws ClassCastException after earlier
                // entries were already passed on.
                for (entry in (argument as HashMap<*, *>).entries) {
                    val store: ClientHealthMetricsStore = uploader.i
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String
                    store.h(count, LogEventDropped.Reason.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    /**
     * Nothing happens unless the task succeeded; changed key names come from the ConfigUpdate in
     * target, while values are read from the Firebase.remoteConfig instance.
     */
    override fun onComplete(task: Task<Any?>) {
        val configUpdate = target as ConfigUpdate
        val context: Context = argument as ApplicationClass
        if (task.isSuccessful) {
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            val updatedKeys: Set<String> = configUpdate.updatedKeys
            if (updatedKeys.contains("maintenance") || updatedKeys.contains("force_update")
                || updatedKeys.contains("app_version")
            ) {
                val maintenance = remoteConfig.getBoolean("maintenance")
                val forceUpdate = remoteConfig.getBoolean("force_update")
                val appVersion = remoteConfig.getLong("app_version")
                // && binds tighter than ||, so maintenance alone restarts at ActSplash, while
                // force_update restarts only with app_version above 4636: force_update true with
                // 4637 restarts, with 4636 it does not.
                if (maintenance || forceUpdate && appVersion > 4636L) {
                    val intent = Intent(context, ActSplash::class.java)
                    // New task, clearing the existing one
                    intent.flags = 268468224
                    context.startActivity(intent)
                    // Returning here skips the preference copies below, so other keys changed in
                    // the same update are not saved by this call.
                    return
                }
            }
            // Each remaining key is copied into prefs_remote_config only when it is among the
            // updated keys, under an upper-case name; shadow_enabled is saved as a Boolean,
            // splash_media_min_duration as a Long and the rest as Strings.
            if (configUpdate.updatedKeys.contains("shadow_enabled")) {
                val shadowEnabled = remoteConfig.getBoolean("shadow_enabled")
                PreferencesManager.save("SHADOW_ENABLED", shadowEnabled, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("mqtt_ip")) {
                val value = remoteConfig.getString("mqtt_ip")
                PreferencesManager.save("MQTT_IP", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("access_url_prod")) {
                val value = remoteConfig.getString("access_url_prod")
                PreferencesManager.save("ACCESS_URL", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("shadow_access_url_prod")) {
                val value = remoteConfig.getString("shadow_access_url_prod")
                PreferencesManager.save("SHADOW_ACCESS_URL", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("client_url_prod")) {
                val value = remoteConfig.getString("client_url_prod")
                PreferencesManager.save("CLIENT_URL", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("shadow_client_url_prod")) {
                val value = remoteConfig.getString("shadow_client_url_prod")
                PreferencesManager.save("SHADOW_CLIENT_URL", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("splash_media_url")) {
                val value = remoteConfig.getString("splash_media_url")
                PreferencesManager.save("SPLASH_MEDIA_URL", value, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("splash_media_min_duration")) {
                val minDuration = remoteConfig.getLong("splash_media_min_duration")
                PreferencesManager.save("SPLASH_MEDIA_MIN_DURATION", minDuration, "prefs_remote_config")
            }
            if (configUpdate.updatedKeys.contains("marker_media_url")) {
                val value = remoteConfig.getString("marker_media_url")
                PreferencesManager.save("MARKER_MEDIA_URL", value, "prefs_remote_config")
            }
        }
    }

    /**
     * Both casts are to nullable types, so a null target or argument reaches CodelessManager.b
     * without a cast failure.
     */
    override fun onShake() {
        CodelessManager.b(target as FetchedAppSettings?, argument as String?)
    }

    /**
     * Mode 7 passes a Date, mode 8 a string map and any other mode an earlier Task, each with the
     * captured handler and the completed task, and returns whatever that static helper returns.
     */
    override fun then(task: Task<Any?>): Any? {
        when (mode) {
            7 -> return ConfigFetchHandler.c(target as ConfigFetchHandler, argument as Date, task)
            8 -> return ConfigFetchHandler.d(target as ConfigFetchHandler, argument as HashMap<String, String>, task)
            else -> return ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, argument as Task<*>, task)
        }
    }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.a(target as ModelManager.TaskHandler, argument as Model, file)
    }
}
