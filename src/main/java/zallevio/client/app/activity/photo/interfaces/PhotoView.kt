/*
 * Marker contract that ActPhoto implements and hands to the photo presenter.
 */
package zallevio.client.app.activity.photo.interfaces

interface PhotoView {
}
