/*
 * Validates passenger details and, when they pass, builds a booking for another user and gives it
 * to the view; failures go to the view as localized messages. Contact lookups are delegated to a
 * lazily built interactor, and choosing a corporate contact reuses the same validation path.
 */
package zallevio.client.app.activity.passenger.presenter

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.passenger.interactor.PassengerInteractor
import zallevio.client.app.activity.passenger.interactor.subHttpGetContacts
import zallevio.client.app.activity.passenger.interfaces.PassengerPresenter
import zallevio.client.app.activity.passenger.interfaces.PassengerView
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser
import zallevio.client.logic.model.bean.profile.BeanProfileContact
import zallevio.client.logic.net.retrofit.CancelableRequest

class PassengerPresenterImpl(
    private val context: Context,
    private val view: PassengerView,
    connection: IConnection,
) : PassengerPresenter {

    /**
     * Built on first use, so this presenter is fully constructed before the interactor receives
     * it.
     */
    private val interactor by lazy { PassengerInteractor(this, connection) }

    fun submitPassenger(
        firstName: String?,
        countryCode: String?,
        cellphone: String?,
        contactId: String?,
        firstLastName: String?,
        secondLastName: String?,
        bookFor: Boolean?,
    ) {

        // Only an empty name fails; a null name passes, so a call with every field null still
        // reaches onBookingReady.
        if (firstName != null && firstName.isEmpty()) {
            return view.showError(context.getString(R.string.str_passenger_name_error))
        }

        // Same rule for the phone: an empty value is rejected, while null is allowed.
        if (cellphone != null && cellphone.isEmpty()) {
            return view.showError(context.getString(R.string.str_passenger_phone_error))
        }

        val beanBookingForOtherUser = BeanBookingForOtherUser().apply {
            this.cellphone = cellphone
            this.contactId = contactId
            this.countryCode = countryCode
            this.firstLastName = firstLastName
            this.firstName = firstName
            this.secondLastName = secondLastName
        }
        this.view.onBookingReady(beanBookingForOtherUser, bookFor)
    }

    /**
     * Suspends until the interactor's IO block returns; the request itself is launched in the
     * given scope.
     */
    suspend fun httpGetContactsWithIo(
        scope: LifecycleCoroutineScope, callback: (CancelableRequest) -> Unit, keyword: String
    ) {
        interactor.subHttpGetContacts(callback, scope, keyword)
    }

    /**
     * The chosen corporate contact is checked and handed to the view as the booking's passenger.
     */
    fun httpValidateBookingForUserWithIo(scope: LifecycleCoroutineScope, contact: BeanProfileContact) {
        // The contact's editable_cc value is passed through as bookFor.
        submitPassenger(
            contact.firstName, contact.countryCodeMobilePhone, contact.mobilePhone, contact.id,
            contact.firstLastName, contact.secondLastName, contact.editable_cc
        )
    }
}
