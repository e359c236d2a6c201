/*
 * Describes what to launch: either an Activity class with an optional extras Bundle, or a function
 * that builds an Intent from a Context.
 */
package zallevio.client.app.compose.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

sealed interface AppResetTarget {
    data class ActivityTarget(
        val activityClass: Class<out Activity>,
        val extras: Bundle? = null
    ) : AppResetTarget

    data class IntentFactory(
        val makeIntent: (Context) -> Intent
    ) : AppResetTarget
}
