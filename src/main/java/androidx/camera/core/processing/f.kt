/*
 * Packs an integer tag and three untyped arguments into one Runnable, so a single class can stand
 * in for many unrelated deferred calls across camera, work scheduling, login, crash reporting,
 * remote config, chart and purchase code. The tag picks a branch in run, which casts each argument
 * to the type that branch expects and forwards it. The fields are read-only, so an instance makes
 * the same call every time it runs. Callers must pair each tag with arguments of matching types,
 * or run throws ClassCastException.
 */
package androidx.camera.core.processing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.zallevio.core.views.chart.ChartViewItem
import com.google.android.gms.common.util.BiConsumer
import com.google.android.material.card.MaterialCardView
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.ApplicationService
import kotlin.jvm.internal.Ref

/**
 * A [Runnable] that selects one of several deferred calls by [a] and passes
 * [b], [c] and [d] to it as arguments.
 */
class f(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) : Runnable {

    /**
     * Reorders its arguments so the wrapper lands in b, the runnable in c and the product type in
     * d, which is the layout tags 11 and 12 read back.
     */
    constructor(
        wrapper: InAppPurchaseBillingClientWrapper?,
        type: InAppPurchaseUtils.IAPProductType?,
        runnable: Runnable?,
        i: Int
    ) : this(i, wrapper, runnable, type)

    override fun run() {
        // Any tag outside 0 to 12 falls to the else branch, so an unexpected tag runs the
        // permissions call instead of failing.
        when (a) {
            0 -> {
                val processor = b as DefaultSurfaceProcessor
                // Only the runnable picked by the flag is dereferenced, so the other one may be
                // null without error.
                val whenTrue = c as Runnable?
                val whenFalse = d as Runnable?
                if (processor.j) whenTrue!!.run() else whenFalse!!.run()
                return
            }
            // The nullable casts let a null edge or entry reach the node unchanged.
            1 -> (b as SurfaceProcessorNode).a(c as SurfaceEdge?, d as Map.Entry<*, *>?)
            // Tag 2 mirrors tag 0 but reads flag f of the dual processor.
            2 -> {
                val processor = b as DualSurfaceProcessor
                val whenTrue = c as Runnable?
                val whenFalse = d as Runnable?
                if (processor.f) whenTrue!!.run() else whenFalse!!.run()
                return
            }
            3 -> {
                val workDatabase = b as WorkDatabase
                val str = c as String?
                val workManagerImpl = d as WorkManagerImpl?
                val workSpecDao = workDatabase.j()
                // Each id returned by h for the string is cancelled one at a time with the same
                // manager; an empty result makes this branch do nothing.
                workSpecDao.h(str).forEach { id -> CancelWorkRunnable.a(workManagerImpl, id) }
            }
            // Tags 4 to 10 forward b, c and d in order to a static call on the named class.
            4 -> CustomTabLoginMethodHandler.a(b as CustomTabLoginMethodHandler?, c as LoginClient.Request?, d as Bundle?)
            5 -> NativeAppLoginMethodHandler.a(b as NativeAppLoginMethodHandler?, c as LoginClient.Request?, d as Bundle?)
            6 -> CrashlyticsCore.i(b as CrashlyticsCore?, c as Throwable?, d as Map<*, *>?)
            7 -> ConfigGetParameterHandler.a(b as BiConsumer<String, ConfigContainer>?, c as String?, d as ConfigContainer?)
            8 -> ApplicationService.b(b as ApplicationService?, c as Runnable?, d as ApplicationService?)
            9 -> ChartViewItem.a(b as View?, c as MaterialCardView?, d as ChartViewItem?)
            10 -> InAppPurchaseAutoLogger.a(b as Ref.ObjectRef<*>?, c as InAppPurchaseUtils.BillingClientVersion?, d as Context?)
            // Tags 11 and 12 pass d before c, matching where the secondary constructor stored the
            // type and the runnable.
            11 -> InAppPurchaseBillingClientWrapperV2V4.a(b as InAppPurchaseBillingClientWrapperV2V4?, d as InAppPurchaseUtils.IAPProductType?, c as Runnable?)
            12 -> InAppPurchaseBillingClientWrapperV5V7.b(b as InAppPurchaseBillingClientWrapperV5V7?, d as InAppPurchaseUtils.IAPProductType?, c as Runnable?)
            else -> PermissionsActivity.a(b as PermissionsActivity?, c as Array<String>?, d as IntArray?)
        }
    }
}
