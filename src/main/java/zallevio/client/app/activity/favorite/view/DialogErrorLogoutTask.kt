/*
 * Runs logoutFromActivity for the favorite screen; ActFavorite launches it after its shared error
 * dialog is dismissed.
 */
package zallevio.client.app.activity.favorite.view

import zallevio.client.app.util.logoutFromActivity

class DialogErrorLogoutTask(private val activity: ActFavorite) {
    suspend fun run() {
        activity.logoutFromActivity()
    }
}
