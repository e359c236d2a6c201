/*
 * Keeps a process-wide list of live activities, filled by NXActivity's onCreate and emptied by its
 * onDestroy.
 */
package pe.com.dorravio.activity

import android.app.Activity
import java.util.Stack

object NXActivityManager {
    private var activities = Stack<Activity>()

    fun register(poActivity: Activity) {
        activities.add(poActivity)
    }

    /**
     * A null activity is ignored.
     */
    fun unregister(poActivity: Activity?) {
        if (poActivity != null) {
            activities.remove(poActivity)
        }
    }
}
