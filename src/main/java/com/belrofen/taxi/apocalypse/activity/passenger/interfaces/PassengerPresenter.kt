/*
 * Contract for turning passenger details picked on screen into a booking for another user.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.interfaces

interface PassengerPresenter {

    fun navigatePassengerToService(
        name: String?,
        code: String?,
        phone: String?,
        contactId: String? = null,
        firstLastName: String? = null,
        secondLastName: String? = null,
        editableCC: Boolean? = null
    )

}
