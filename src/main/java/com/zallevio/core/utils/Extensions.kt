/*
 * Provides UI helpers: a delayed call on the main thread, and Dialog extensions that show or
 * dismiss a dialog only while the host Activity or Fragment is still usable. The host is passed as
 * Any? and must be a Fragment or an Activity; any other value only logs a warning. Exceptions from
 * show or dismiss are caught and logged with Timber, so they never reach the caller.
 */
package com.zallevio.core.utils

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Extension functions for application classes (UI, Dialogs, etc.).
 */

/** Executes [function] on the main thread after a [delay] of milliseconds. */


fun handlerTime(delay: Long, function: () -> Unit) {
    // A new Handler is made per call and is not returned, so the posted block cannot be cancelled
    // later.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({ function() }, delay)
}


suspend fun suspendHandlerTime() {
    delay(0)
    throw NullPointerException()
}

/**
 * Safely dismisses this dialog if the provided context is a valid Activity or Fragment.
 */
fun Dialog.dismissDialogSafely(context: Any?) {

    when (context) {
        is Fragment -> {
            val activity = context.activity
            // A Fragment qualifies only while it is added and its Activity is neither finishing
            // nor destroyed.
            if (context.isAdded && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    this.dismiss()
                } catch (e: Exception) {
                    Timber.e("❌ Failed to dismiss dialog safely from Fragment", e)
                }
            } else {
                Timber.w("⚠️ Dialog not dismissed: Fragment or Activity in invalid state.")
            }
        }
        is Activity -> {
            if (!context.isFinishing && !context.isDestroyed) {
                try {
                    this.dismiss()
                } catch (e: Exception) {
                    Timber.e("❌ Failed to dismiss dialog safely from Activity", e)
                }
            } else {
                Timber.w("⚠️ Dialog not dismissed: Activity in invalid state.")
            }
        }
        else -> {
            Timber.w("⚠️ Dialog not dismissed: Unsupported source type.")
        }
    }
}

/**
 * Safely shows this dialog if the provided context is in a valid state.
 */
fun Dialog.showDialogSafely(context: Any?) {
    when (context) {
        is Fragment -> {
            val activity = context.activity
            // Showing also needs an attached window; a null window, decor view or window token
            // skips the show.
            if (context.isAdded && activity != null && !activity.isFinishing && !activity.isDestroyed && activity.window?.decorView?.windowToken != null) {
                try {
                    // Skipping a dialog that is already showing makes repeated calls harmless.
                    if (!this.isShowing) {
                        this.show()
                    }
                } catch (e: Exception) {
                    Timber.e("❌ Failed to show dialog safely from Fragment", e)
                }
            } else {
                Timber.w("⚠️ Dialog not shown: Fragment or Activity in invalid state.")
            }
        }
        is Activity -> {
            // Same checks as for a Fragment, applied to the Activity directly, including the
            // window token.
            if (!context.isFinishing && !context.isDestroyed && context.window?.decorView?.windowToken != null) {
                try {
                    if (!this.isShowing) {
                        this.show()
                    }
                } catch (e: Exception) {
                    Timber.e("❌ Failed to show dialog safely from Activity", e)
                }
            } else {
                Timber.w("⚠️ Dialog not shown: Activity in invalid state.")
            }
        }
        else -> {
            Timber.w("⚠️ Dialog not shown: Unsupported context source.")
        }
    }
}
