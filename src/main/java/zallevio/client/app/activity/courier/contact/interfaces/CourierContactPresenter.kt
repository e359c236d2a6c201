/*
 * Marker type for the courier-contact presenter, with no declared methods.
 */
package zallevio.client.app.activity.courier.contact.interfaces

interface CourierContactPresenter
