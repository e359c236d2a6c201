/*
 * Offers two Rect lookups for an activity, each read from the metrics that WindowMetricsCalculator
 * returns.
 */
package androidx.window

import android.app.Activity
import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator

object WindowHelper {
    fun a(mActivity: Activity) : Rect = WindowMetricsCalculator.a.b().a(mActivity).a()
    fun b(mActivity: Activity) : Rect = WindowMetricsCalculator.a.b().b(mActivity).a()
}
