/*
 * Presenter contract for the favorite screen; it declares no members.
 */
package zallevio.client.app.activity.favorite.interfaces

interface FavoritePresenter {
}
