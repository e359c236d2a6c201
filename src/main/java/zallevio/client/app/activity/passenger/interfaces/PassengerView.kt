/*
 * Receives the presenter's outcome: an error message, or the assembled booking with its bookFor
 * flag.
 */
package zallevio.client.app.activity.passenger.interfaces

import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser

interface PassengerView {
    fun showError(message: String)

    fun onBookingReady(beanBookingForUser: BeanBookingForOtherUser, bookFor: Boolean?)
}
