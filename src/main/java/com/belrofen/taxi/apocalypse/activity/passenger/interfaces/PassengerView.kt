/*
 * Screen side of the passenger flow, which shows either a built booking for another user or an
 * error message.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.interfaces

import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser

interface PassengerView {
    /* Passenger - Action */
    fun showBookingForOtherUser(forOtherUser: BeanBookingForOtherUser, editableCC: Boolean?)
    fun viewError(message: String?)
}
