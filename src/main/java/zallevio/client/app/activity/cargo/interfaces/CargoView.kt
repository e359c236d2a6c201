/*
 * Marker interface for the cargo screen's view; it declares no members.
 */
package zallevio.client.app.activity.cargo.interfaces

interface CargoView
