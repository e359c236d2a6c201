/*
 * Marker interface for the booking detail presenter; it declares no members.
 */
package zallevio.client.app.activity.history.booking.interfaces

interface BookingDetailPresenter
{}
