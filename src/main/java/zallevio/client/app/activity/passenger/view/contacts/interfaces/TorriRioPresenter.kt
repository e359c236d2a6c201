/*
 * Marker type that the contacts interactor uses to refer back to its presenter.
 */
package zallevio.client.app.activity.passenger.view.contacts.interfaces

interface TorriRioPresenter
