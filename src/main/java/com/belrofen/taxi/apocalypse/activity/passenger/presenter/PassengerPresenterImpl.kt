/*
 * Checks the passenger details, builds a BeanBookingForOtherUser from them and hands it to the
 * view with the editable flag. If a check fails, it sends an error from string resources instead.
 * Contact lookups go through a PassengerInteractor, which is created on first use.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.passenger.interactor.PassengerInteractor
import com.belrofen.taxi.apocalypse.activity.passenger.interfaces.PassengerPresenter
import com.belrofen.taxi.apocalypse.activity.passenger.interfaces.PassengerView
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.BeanBookingForOtherUser
import pe.com.dorravio.connection.IConnection

class PassengerPresenterImpl constructor(
    private val context: Context,
    private val view: PassengerView,
    iConnection: IConnection
) : PassengerPresenter {

    private val interactor: PassengerInteractor by lazy { PassengerInteractor(this, iConnection) }

    override fun navigatePassengerToService(
        name: String?,
        code: String?,
        phone: String?,
        contactId: String?,
        firstLastName: String?,
        secondLastName: String?,
        editableCC: Boolean?
    ) {
        // Only an empty string fails: a null name or phone passes and is copied into the booking
        // as null. The name is checked first, so when both are empty only the name error shows.
        if (name != null && name.isEmpty()) {
            val error = context.getString(R.string.str_passenger_name_error)
            view.viewError(error)
            return
        }
        if (phone != null && phone.isEmpty()) {
            val error = context.getString(R.string.str_passenger_phone_error)
            view.viewError(error)
            return
        }
        val booking = BeanBookingForOtherUser()
        booking.cellphone = phone
        booking.contactId = contactId
        booking.countryCode = code
        booking.firstLastName = firstLastName
        booking.firstName = name
        booking.secondLastName = secondLastName
        // The editable flag goes to the view unchanged and is not stored in the booking.
        view.showBookingForOtherUser(booking, editableCC)
    }

    fun fetchContacts(query: String, http: (Any) -> Unit) {
        interactor.fetchContacts(query, http)
    }

}
