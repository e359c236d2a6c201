package zallevio.client.app.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import zallevio.client.app.activity.splash.view.ActSplash
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.push.room.PushDao

/**
 * Ends the local session: push identifiers, the push store and every table of the client
 * database are cleared, then ActSplash starts and finishAffinity() closes the rest of the task, so
 * Back cannot return to the old session.
 */
suspend fun logoutFromActivity(activity: Activity) {
    FirebaseMessaging.getInstance().deleteToken()
    FirebaseInstallations.getInstance().delete()
    PushDao.clearDatabase()
    withContext(Dispatchers.IO) { ServiceLocator.database.clearAllTables() }
    activity.startActivity(Intent(activity, ActSplash::class.java))
    activity.finishAffinity()
}

@JvmName("logoutActivity")
suspend fun Activity.logoutFromActivity() = logoutFromActivity(this)

/**
 * Does nothing when the fragment is not attached to an activity.
 */
suspend fun logoutFromFragment(fragment: Fragment) {
    fragment.activity?.let { logoutFromActivity(it) }
}
