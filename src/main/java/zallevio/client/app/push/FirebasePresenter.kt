/*
 * Declares an empty interface that PushFirebase implements as a marker type.
 */
package zallevio.client.app.push

interface FirebasePresenter {

}
