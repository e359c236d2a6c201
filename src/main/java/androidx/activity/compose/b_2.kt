/*
 * Routes platform and library callbacks to a target object through one class that implements many
 * listener, callback and factory interfaces. The constructor takes a target `b` and an integer tag
 * `a`. Each interface method casts `b` to the type it needs and forwards the call, usually to a
 * static helper on that type. Methods with several possible targets switch on `a` to pick the
 * branch, and the rest ignore it. Nothing is shared between calls apart from the two immutable
 * fields.
 */
package androidx.activity.compose

import android.content.Context
import android.os.SystemClock
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.extensions.internal.compat.workaround.CaptureOutputSurfaceForCaptureProcessor
import androidx.compose.runtime.MutableState
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.zallevio.core.activity.BetterActivityResult
import com.zallevio.core.utils.runDelayed
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

import app.courier.CourierLazyProvider
import zallevio.client.app.activity.courier.detail.view.ActCourier
import zallevio.client.app.activity.passenger.view.ActPassenger
import zallevio.client.app.compose.SystemLocationListener
import zallevio.client.app.compose.sharedui.ValueMapper
import zallevio.client.logic.locator.ServiceLocator

import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch

import kotlin.jvm.functions.Function1

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * The tag and the target must agree. A `b` that doesn't match the cast in the called method only
 * fails with ClassCastException when that callback fires, not at construction.
 */
class b_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : ActivityResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    ImageReaderProxy.OnImageAvailableListener,
    SupportSQLiteOpenHelper.Factory,
    LoginClient.OnCompletedListener,
    ImageRequest.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>,
    OnSuccessListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    KeyboardVisibilityEventListener {
    /**
     * Tag 0 and tag 6 have their own branches. Every other tag goes to the BetterActivityResult
     * branch, where a null callback makes the call a no-op.
     */
    override fun onActivityResult(p0: Any?) {
        when (a) {
            0 -> {
                // `value` is read when the result arrives, not when the callback was built, so a
                // lambda swapped into the state later still receives the result.
                @Suppress("UNCHECKED_CAST")
                ((b as MutableState<*>).value as Function1<Any?, *>).invoke(p0)
            }
            // The result must be an ActivityResult; any other result type throws here.
            6 -> LoginFragment.h(
                @Suppress("UNCHECKED_CAST") (b as Function1<Any, Unit>),
                (p0 as ActivityResult)
            )
            else -> (b as BetterActivityResult).callback?.onResult(
                p0
            )
        }
    }

    /**
     * Only the keyboard becoming visible acts; a hide event does nothing.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        (b as ActCourier).also { courier ->
            if (isVisible) {
                // Passes a 100 ms value and a CourierLazyProvider built with tag 0 to runDelayed.
                runDelayed(100L, CourierLazyProvider(courier, 0))
            }
        }
    }

    /**
     * The flag check, image fetch, timestamp change and queueing all run while holding the
     * processor's field `a` as a lock. Other code synchronizing on the same object cannot
     * interleave with them.
     */
    override fun onImageAvailable(proxy: ImageReaderProxy) {
        val captureOutputSurfaceForCaptureProcessor =
            b as CaptureOutputSurfaceForCaptureProcessor
        synchronized(captureOutputSurfaceForCaptureProcessor.a) {
            // When `d_2` is set the method returns before `g()` is called, so the proxy is not
            // asked for an image.
            if (captureOutputSurfaceForCaptureProcessor.d_2) {
                return
            }
            // If `g()` returns null, or its image is null, nothing is queued.
            proxy.g()?.run imgProxy@{
                this.image?.run {
                    // The stored timestamp replaces the image's own only when `g` is true and `h`
                    // is not -1. For example, with `h` = 5000 the queued image carries timestamp
                    // 5000, and with `h` = -1 it keeps its original value.
                    if (captureOutputSurfaceForCaptureProcessor.g && captureOutputSurfaceForCaptureProcessor.h != -1L) {
                        this.timestamp = captureOutputSurfaceForCaptureProcessor.h
                    }
                    captureOutputSurfaceForCaptureProcessor.b.queueInputImage(this)
                }
            }
        }
    }

    /**
     * Tag 24 treats `b` as a reflective Constructor. Any other tag treats it as a Class and uses a
     * different helper.
     */
    override fun construct(): Any? {
        return when (a) {
            24 -> {
                ConstructorConstructor.s(
                    @Suppress("UNCHECKED_CAST") (b as Constructor<Any?>)
                )
            }
            else -> {
                ConstructorConstructor.e(
                    @Suppress("UNCHECKED_CAST") (b as Class<Any?>)
                )
            }
        }
    }


    /**
     * Builds a new configuration on the context `b` and hands it to a fresh
     * FrameworkSQLiteOpenHelperFactory. The incoming configuration itself is never passed on.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.Builder(b as Context)
                .apply {
                    // Inside `apply`, `b` through `e` are the builder's fields and shadow this
                    // class's `b`. Only `b` and the callback are copied from the incoming
                    // configuration, while `d` and `e` are forced to true.
                    b = configuration.b
                    c = configuration.callback
                    d = true
                    e = true
                }.build()
        )
    }

    // Moves the sheet to its next state, passing through half-expanded when the sheet allows it.
    override fun d(targetView: View) = (b as BottomSheetDragHandleView)
        .takeIf { it.a != null }?.let { v ->
            val canHalfExpand =
                (!(v.a!!.isFitToContents) && !(v.a!!.shouldSkipHalfExpandedStateWhenDragging()))
            // Example: a collapsed sheet with `isFitToContents` true gets `canHalfExpand` false,
            // so it goes straight to expanded. The final branch covers every other state,
            // including half-expanded, and picks expanded or collapsed from `v.b`.
            if (v.a!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                v.a!!.state = if (canHalfExpand) BottomSheetBehavior.STATE_HALF_EXPANDED
                else BottomSheetBehavior.STATE_EXPANDED
            } else if (v.a!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                v.a!!.state = if (canHalfExpand) BottomSheetBehavior.STATE_HALF_EXPANDED
                else BottomSheetBehavior.STATE_COLLAPSED
            } else {
                v.a!!.state =
                    if (v.b) BottomSheetBehavior.STATE_EXPANDED
                    else BottomSheetBehavior.STATE_COLLAPSED
            }
            // Returns true once a state was set. If the behavior `a` is null, the command reports
            // false and the view is left alone.
            true
        } ?: false

    /**
     * The returned string is only a label for the future. Tag 1 stores the completer, and any
     * other tag schedules a task that receives it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (a) {
            1 -> {
                val repository = b as CameraRepository
                // `e` is written while holding the repository's lock `a`, so code reading `e`
                // under that lock sees the new completer.
                synchronized(repository.a) {
                    @Suppress("UNCHECKED_CAST")
                    repository.e = completer as CallbackToFutureAdapter.Completer<Void>
                    "CameraRepository-deinit"
                }
            }
            else -> {
                val observable = b as LiveDataObservable<*>
                // The completer is not completed here; the task built with tag 6 is given both the
                // observable and the completer. For example, an uptime of 12345 yields
                // "<observable> [fetch@12345]".
                CameraXExecutors.d().execute(androidx.activity.e(6, observable, completer))
                "$observable [fetch@${SystemClock.uptimeMillis()}]"
            }
        }
    }

    /**
     * Tags 9 and 11, the default branch, and tag 10 each cast `b` to a different type. Tags 10 and
     * 11 return their call's result, while tag 9 and the default return null.
     */
    override fun execute(): Any? = when (a) {
        9 -> {
            (b as Uploader).i.a()
            null
        }
        10 -> {
            (b as ClientHealthMetricsStore).d()
        }
        11 -> {
            (b as EventStore).i()
        }
        else -> {
            val initializer = b as WorkInitializer
            @Suppress("UNCHECKED_CAST")
            (initializer.b.v() as Iterable<TransportContext>)
                .forEach {
                    // `c.a` is called once per transport context with 1 as the second argument. An
                    // empty iterable calls nothing.
                    initializer.c.a(it, 1)
                }
            null
        }
    }

    /**
     * The settings flag is read on every call, so tabs configured after a settings change follow
     * the new value.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (b as ActPassenger).also { activity ->
            if (ServiceLocator.get().settings().requestServiceOtherCollaborator) {
                // With the flag set, position 0 gets the corporate title, position 1 the visitor
                // title, and any other position an empty string.
                tab.a(
                    when (position) {
                        0 -> activity.getString(zallevio.client.logic.R.string.str_passenger_corporate_title)
                        1 -> activity.getString(zallevio.client.logic.R.string.str_passenger_visitor_title)
                        else -> ""
                    }
                )
            } else {
                // Without the flag only position 0 is titled, and it gets the visitor title, so a
                // second tab would stay blank.
                tab.a(
                    if (position == 0) activity.getString(zallevio.client.logic.R.string.str_passenger_visitor_title)
                    else ""
                )
            }
        }
    }

    /**
     * Takes 11% of the new corner size and truncates it toward zero. For example, 20f gives 2.2,
     * which becomes 2.
     */
    override fun onCornerSizeChange(p0: Float) {
        (b as MaterialButton).also { button ->
            ((p0 * 0.11f).toInt())
                .takeIf {
                    // An unchanged value skips the update, so repeated callbacks with the same
                    // size cause no extra work or redraw.
                    it != button.x
                }?.let {
                    button.x = it
                    // `x` is stored before `j()` runs, so `j()` sees the new value.
                    button.j()
                    button.invalidate()
                }
        }
    }

    /**
     * Tags 15, 16 and 21 have their own branches; any other tag treats `b` as an
     * AndroidAuthTokenProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (a) {
            15 -> {
                CrashlyticsNativeComponentDeferredProxy.b(
                    b as CrashlyticsNativeComponentDeferredProxy,
                    provider
                )
            }
            16 -> {
                // Under tag 16 the target is a CrashlyticsRemoteConfigListener, although the
                // helper called belongs to RemoteConfigDeferredProxy.
                RemoteConfigDeferredProxy.a(
                    b as CrashlyticsRemoteConfigListener,
                    provider
                )
            }
            21 -> {
                AndroidAppCheckTokenProvider
                    .b(b as AndroidAppCheckTokenProvider, provider)
            }
            else -> {
                AndroidAuthTokenProvider
                    .d(
                        b as AndroidAuthTokenProvider,
                        provider
                    )
            }
        }
    }

    /**
     * This overload takes an ImageResponse, while the one taking LoginClient.Result serves the
     * login path; the parameter type picks the method.
     */
    override fun onCompleted(response: ImageResponse) {
        ProfilePictureView.a(
            b as ProfilePictureView,
            response
        )
    }

    /**
     * Tag 26 sends the value to a SystemLocationListener; every other tag sends it to a
     * ValueMapper.
     */
    override fun onSuccess(p0: Any?) {
        when (a) {
            26 -> (b as SystemLocationListener).invoke(p0)
            else -> (b as ValueMapper).invoke(p0)
        }
    }

    /**
     * This `then` overload takes a raw value, and the incoming value must be a ConfigContainer.
     * The other overload takes a Task.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?> = ConfigFetchHandler
        .b(
            b as ConfigFetchHandler.FetchResponse,
            p0 as ConfigContainer
        ) as Task<Any?>

    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.i(
            b as LoginFragment,
            result
        )
    }

    /**
     * Tags 17, 18 and 19 each have a branch. Any other tag wraps `b` as a SuccessContinuation, and
     * each branch's result is returned as the continuation's value.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (a) {
            17 -> {
                SessionReportingCoordinator.b(
                    b as SessionReportingCoordinator,
                    task
                )
            }
            18 -> {
                Utils.a(
                    (b as CountDownLatch),
                    task
                )
            }
            19 -> {
                CrashlyticsWorker.d(
                    (b as Runnable),
                    task
                )
            }
            else -> {
                CrashlyticsWorker.e(
                    @Suppress("UNCHECKED_CAST") (b as SuccessContinuation<Any, *>), task
                )
            }
        }
    }
}
