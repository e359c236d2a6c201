package dev.tornelor.common.misc

import android.app.Activity

/** True when there is no activity, or it is finishing or destroyed: no window may be shown on it. */
fun isActivityFinished(activity: Activity?): Boolean =
    activity == null || activity.isFinishing || activity.isDestroyed
