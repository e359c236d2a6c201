/*
 * Marker interface for the courier detail presenter, with no declared methods.
 */
package zallevio.client.app.activity.courier.detail.interfaces

interface CourierPresenter
