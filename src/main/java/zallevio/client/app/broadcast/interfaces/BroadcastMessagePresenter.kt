/*
 * Marker interface with no members.
 */
package zallevio.client.app.broadcast.interfaces

interface BroadcastMessagePresenter
