/*
 * Marker interface for the booking detail screen; it declares no members.
 */
package zallevio.client.app.activity.history.booking.interfaces

interface BookingDetailView
{}
