package zallevio.client.app.activity.profile.info.view

import zallevio.client.app.util.logoutFromActivity

/**
 *
 * Funciones locales de extención.
 *
 */

// Local > Function

internal suspend fun ActProfile.logoutErrorAction() {
    // This is a local logout only, with no server request, used by the session-ending dialog.
    logoutFromActivity(this)
}
