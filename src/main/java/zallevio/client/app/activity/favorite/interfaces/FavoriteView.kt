/*
 * View contract the favorite screen uses to report error messages.
 */
package zallevio.client.app.activity.favorite.interfaces

interface FavoriteView {
    fun showError(message: String?)
}
