/*
 * Marker interface for the cargo screen's presenter; it declares no members.
 */
package zallevio.client.app.activity.cargo.interfaces

interface CargoPresenter
