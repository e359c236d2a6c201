/*
 * Marker type the interactor keeps as its presenter; it declares no members.
 */
package zallevio.client.app.activity.passenger.interfaces

interface PassengerPresenter
