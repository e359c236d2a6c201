/*
 * Extension functions give ActProfile its button listeners and its logout action. Edit and
 * password buttons open their screens, and the logout button shows the confirm dialog, whose
 * callback calls logoutDialogAction.
 */
package zallevio.client.app.activity.profile.info.view

import android.content.Intent
import android.view.View
import com.zallevio.core.utils.showDialogSafely
import zallevio.client.app.activity.profile.edit.view.ActEditProfile
import zallevio.client.app.activity.profile.password.view.ActPassword

/**
 *
 * Funciones de extención del activity.
 *
 */

internal suspend fun ActProfile.logoutDialogAction() {
    // Runs the presenter's logout request, called from the dialog's coroutine.
    presenterLazy.lazyState.value.subHttpLogoutClient()
}

internal fun ActProfile.profileEditActionListener() = View.OnClickListener {
    startActivity(Intent(this, ActEditProfile::class.java))
}

internal fun ActProfile.profileLogoutDialogActionListener() = View.OnClickListener {
    // Shows the dialog held inside DialogLogout through showDialogSafely.
    dialog.dialog.showDialogSafely(this)
}

internal fun ActProfile.profileUpdatePasswordActionListener() = View.OnClickListener {
    startActivity(Intent(this, ActPassword::class.java))
}
