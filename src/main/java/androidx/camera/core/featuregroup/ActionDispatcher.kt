/*
 * Runs one short operation on a stored object, picked by an integer tag, so one Function0 class
 * can stand for many different deferred calls. Both values are fixed at construction and nothing
 * else is kept, so every invoke repeats the same work on the same instance. Each branch first
 * casts the stored object to the type it needs, so pairing a tag with an object of another type
 * fails with a cast exception when invoked, not when constructed. Branches run only for side
 * effects return Unit, while the rest return a computed value, the cast object itself or a newly
 * built object.
 */
package androidx.camera.core.featuregroup

import android.app.RemoteAction
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.unit.IntSize
import androidx.datastore.core.FileStorage
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.window.SafeWindowExtensionsProvider
import androidx.window.core.Version
import androidx.window.reflection.ReflectionUtils
import androidx.work.Configuration
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.JobSchedulerExtKt
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.EnqueueUtilsKt

import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.map.components.AnimationQueue
import zallevio.client.app.map.components.marker.MarkerView
import zallevio.client.app.service.ongoing.presenter.OngoingPresenterImpl
import zallevio.client.app.service.ongoing.service.OngoingService

import app.map.callbacks.ThunkDispatcher

import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.math.BigInteger
import java.util.HashSet
import java.util.concurrent.Callable

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle

/** Runs one of several small actions on [autoCloseable], chosen by [tag]. */
class ActionDispatcher(val autoCloseable: Any?, val tag: Int) : Function0<Any?> {

    /**
     * Tags 0 through 28 each have their own branch; any other value, negative ones included, falls
     * through to the final else branch.
     */
    override fun invoke(): Any? =
        when (tag) {

            0 -> {
                // The when has no else, so it must cover every FeatureTypeInternal constant; each
                // maps to a fixed index from 0 to 3, for example FPS_RANGE gives 1.
                when ((autoCloseable as GroupableFeature).a()) {
                    FeatureTypeInternal.DYNAMIC_RANGE -> 0
                    FeatureTypeInternal.FPS_RANGE -> 1
                    FeatureTypeInternal.VIDEO_STABILIZATION -> 2
                    FeatureTypeInternal.IMAGE_FORMAT -> 3
                }
            }

            1 -> {
                (autoCloseable as DefaultEncoderProfilesProvider).c
                    .j(34)
            }

            2 -> {
                // The safe call lets a null scope reach the !!, which then throws
                // NullPointerException before j is called.
                SuspendAnimationKt.j((((autoCloseable as CoroutineScope?)?.coroutineContext))!!)
            }

            // Returns the object unchanged; the cast only asserts its type, and a null or an
            // object of another type makes it throw.
            3 -> {
                (autoCloseable as Rect)
            }

            4 -> {
                (autoCloseable as TextContextMenuDataProvider).q0()
            }

            5 -> {
                (autoCloseable as TextContextMenuSession).close()
            }

            6 -> {
                // Only the action's actionIntent is passed on; the rest of the RemoteAction is not
                // read here.
                TextClassificationHelperApi28.a(((autoCloseable as RemoteAction).actionIntent))
            }

            7 -> {
                val textFieldMagnifierNodeImpl28: TextFieldMagnifierNodeImpl28 =
                    (autoCloseable as TextFieldMagnifierNodeImpl28)
                // The magnifier call below runs only when t is set; otherwise the branch throws
                // before q, r, s or u are read.
                if (!textFieldMagnifierNodeImpl28.t) {
                    throw NullPointerException()
                }
                // The IntSize held in the snapshot state u is passed by its a field, next to q, r
                // and s.
                TextFieldMagnifierKt.a(
                    textFieldMagnifierNodeImpl28.q,
                    textFieldMagnifierNodeImpl28.r,
                    textFieldMagnifierNodeImpl28.s,
                    ((textFieldMagnifierNodeImpl28.u as SnapshotMutableStateImpl<*>).value as IntSize).a,
                )
                // packed (NaN, NaN): an unspecified offset
                Offset(9205357640488583168L)
            }

            8 -> {
                DrawModifierNodeKt.a((autoCloseable as AndroidRippleNode))
                // Evaluates to Unit, the same ending used by every branch that runs only for its
                // side effect.
                with(Unit) { this }
            }

            9 -> {
                // The threshold is inclusive: 1.0 or more gives 1.0f, and anything lower, such as
                // 0.99, gives 0.3f.
                if ((autoCloseable as FloatProducer).invoke() >= 1.0f) 1.0f
                else 0.3f
            }

            10 -> {
                (autoCloseable as TextForegroundStyle)
            }

            11 -> {
                // The removal from FileStorage.d runs while holding the monitor of FileStorage.e,
                // so it cannot interleave with other code that synchronizes on that same object;
                // the key used is the file's absolute path.
                synchronized(FileStorage.e)
                { FileStorage.d.remove(((autoCloseable as File))!!.absolutePath) }
                with(Unit) { this }
            }

            12 -> {
                ((autoCloseable as DisposableHandle)).dispose()
                with(Unit) { this }
            }

            13 -> {
                ((autoCloseable as ThunkDispatcher).invoke() as File).let {
                    // Only the exact extension passes: settings.preferences_pb is accepted, while
                    // settings.pb or a name without a dot throws IllegalStateException with the
                    // message below.
                    check(it.extension == "preferences_pb") {
                        "File extension for file: $it does not match required extension for" +
                                " Preferences file: preferences_pb"
                    }
                    // The absolute form is returned, so a relative file from the producer is
                    // resolved against the working directory here.
                    it.absoluteFile
                }
            }

            14 -> {
                (autoCloseable as ViewModelStoreOwner).let {
                    SavedStateHandleSupport.c(it)
                }
            }

            15 -> {
                RoomDatabase.d(((autoCloseable as Runnable)))
            }

            16 -> {
                RoomDatabase.b((autoCloseable as Callable<*>))
            }

            17 -> {
                SharedSQLiteStatement.a((autoCloseable as SharedSQLiteStatement))
            }

            18 -> {
                PassthroughConnectionPool.a(
                    ((autoCloseable as PassthroughConnectionPool)),
                )
            }

            19 -> {
                (autoCloseable as SavedStateRegistryOwner).let() {

                    // A Recreator built from the owner is registered on that same owner's
                    // lifecycle.
                    it.lifecycle.a(Recreator(it))
                    with(Unit) { this }
                }
            }

            20 -> {
                (autoCloseable as SafeWindowExtensionsProvider).let { extenionsProvider ->

                    val extProviderLoader: ClassLoader = extenionsProvider.a

                    // loadClass throws ClassNotFoundException when the class is not reachable
                    // through this loader, so that case escapes invoke instead of yielding false.
                    val extProviderClass: Class<*> =
                        extProviderLoader.loadClass(
                            "androidx.window.extensions.WindowExtensionsProvider",
                        )

                    // getDeclaredMethod only sees methods declared on this class itself and throws
                    // NoSuchMethodException when none matches.
                    val getWindowExtensionsMethod: Method =
                        extProviderClass.getDeclaredMethod("getWindowExtensions")

                    val extensionsClass: Class<*> =
                        extProviderLoader.loadClass("androidx.window.extensions.WindowExtensions")
                    // Check method signature
                    if (!ReflectionUtils.a(
                            getWindowExtensionsMethod, extensionsClass,
                        )
                    ) {
                        // A signature mismatch ends the branch with false before the access check;
                        // otherwise the result is whether the method is public.
                        return@let false
                    }
                    // Check access modifiers
                    Modifier.isPublic(getWindowExtensionsMethod.modifiers)
                }
            }

            21 -> {
                // Because the second shiftLeft applies after the or, a ends up 64 bits up and b 32
                // bits up, leaving the low 32 bits zero; for a = 1 and b = 2 the result is 2^64 +
                // 2^33.
                with((autoCloseable as Version).let { version ->

                    BigInteger.valueOf(version.a.toLong()).shiftLeft(32)
                        .or(BigInteger.valueOf(version.b.toLong())).shiftLeft(32)
                        .or(BigInteger.valueOf(0))
                }) {
                    this
                }
            }

            22 -> {
                ((autoCloseable as WorkContinuationImpl).let {
                    val workManager: WorkManagerImpl = it.a
                    val db: WorkDatabase = workManager.c
                    val ids = HashSet<String>()
                    // The continuation's own ids are copied into a set so that each is tested once
                    // against its prerequisites.
                    ids.addAll(it.d)
                    val prerequisites = WorkContinuationImpl.b(it)
                    // a continuation whose own ids are among its prerequisites is cyclic
                    for (id in ids) {
                        if (prerequisites.contains(id)) {
                            // The cycle check runs before the transaction begins, so a cyclic
                            // continuation is rejected without any database writes.
                            throw IllegalStateException("WorkContinuation has cycles ($it)")
                        }
                    }
                    ids.removeAll(it.d)
                    val configuration: Configuration = workManager.b
                    // Both enqueue calls share one transaction; setTransactionSuccessful is
                    // reached only if both return, and the finally ends the transaction either
                    // way, so an exception leaves it unmarked.
                    db.beginTransaction()
                    val needsScheduling: Boolean = try {
                        EnqueueUtilsKt.a(db, configuration, it)
                        val scheduled = EnqueueRunnable.a(it)
                        db.setTransactionSuccessful()
                        scheduled
                    } finally {
                        db.endTransaction()
                    }
                    // Scheduling runs only after the transaction has ended, and only when
                    // EnqueueRunnable.a returned true.
                    if (needsScheduling) {
                        Schedulers.b(configuration, db, workManager.e)
                    }
                    with(Unit) { this }
                })
            }

            23 -> {
                (autoCloseable as WorkManagerImpl).let {
                    val db = it.c

                    val mContext: Context = it.a

                    // The bulk cancel through JobSchedulerExtKt.b happens only on API level 34 and
                    // above; on every level the jobs returned by SystemJobScheduler.e are then
                    // cancelled one by one.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerExtKt.b(mContext).cancelAll()
                    }
                    val jobScheduler =
                        mContext.getSystemService("jobscheduler") as JobScheduler?
                    val parameters = SystemJobScheduler.e(
                        mContext,
                        jobScheduler,
                    )
                    // A null or empty job list skips the loop entirely.
                    if (parameters != null && !parameters.isEmpty()) {
                        for (id in parameters) {
                            SystemJobScheduler.c(
                                jobScheduler,
                                id!!.id,
                            )
                        }
                    }

                    // After cancelling, db.j().m() runs, then Schedulers.b gets it.b, it.c and
                    // it.e, the same fields tag 22 passes.
                    db.j().m()
                    Schedulers.b(it.b, it.c, it.e)
                }
            }

            // Reads the ImageRequest currently held in the painter's snapshot state s; a value of
            // another type fails the cast.
            24 -> {
                (autoCloseable as AsyncImagePainter).let {

                    (it.s as SnapshotMutableStateImpl<*>).value as ImageRequest
                }
            }

            25 -> {
                (autoCloseable as DialogError).let {
                    // The !! makes a missing callback throw NullPointerException instead of doing
                    // nothing.
                    it.callback!!()
                    with(Unit) { this }
                }
            }

            26 -> {
                (autoCloseable as MarkerView).let {
                    // Each invocation builds a new AnimationQueue for the marker, so repeated
                    // calls do not share a queue.
                    AnimationQueue(it)
                }
            }

            27 -> {
                (autoCloseable as MutableIntState).let {
                    // Decrements with a floor of zero: a value of 5 becomes 4, while 0 stays 0
                    // instead of dropping to -1.
                    it.h((it.e() - 1).let { if (it >= 0) it else 0 })
                    with(Unit) { this }
                }
            }

            28 -> {
                (autoCloseable as CompletableDeferred<Unit>).let {
                    // complete returns false when the deferred has already finished; that result
                    // is dropped, so a repeat invocation changes nothing and still returns Unit.
                    it.complete(Unit)
                    with(Unit) { this }
                }
            }

            else -> {

                (autoCloseable as OngoingService).let {
                    // The same service is passed for both constructor parameters, and a new
                    // presenter is created on every call.
                    OngoingPresenterImpl(it, it)
                }
            }
        }
}
