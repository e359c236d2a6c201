/*
 * Marker contract for the photo screen's presenter; it declares no members.
 */
package zallevio.client.app.activity.photo.interfaces

interface PhotoPresenter {
}
