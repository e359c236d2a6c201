/*
 * Declares RidePresenter, an interface with no members.
 */
package zallevio.client.app.broadcast.ride.interfaces

interface RidePresenter
