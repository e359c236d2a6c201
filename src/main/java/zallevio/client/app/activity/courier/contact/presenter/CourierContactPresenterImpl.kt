/*
 * Validates the courier-contact form and hands the outcome to the view. An empty name or phone
 * produces an error message, and otherwise the three values are returned. The checks run in order,
 * so only the first failure is shown.
 */
package zallevio.client.app.activity.courier.contact.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactPresenter
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactView
import zallevio.client.logic.R
import zallevio.client.app.activity.courier.contact.interactor.CourierContactInteractor

class CourierContactPresenterImpl(context: Context, view: CourierContactView, connection: IConnection) : CourierContactPresenter {

    val context = context
    val view: CourierContactView = view
    /**
     * The interactor is created with the presenter itself; lazy only defers it until lazyHelper
     * is first read.
     */
    val lazyHelper by lazy { CourierContactInteractor(this, connection) }

    /**
     * Only emptiness is tested, and code is passed through unchecked. For example, name "" with
     * phone "" shows only the name error, while a non-empty name with phone "" shows the phone
     * error.
     */
    fun validateAndSubmit(name: String, code: String, phone: String) {
        if (name.isEmpty()) {
            view.showError(context.getString(R.string.str_courier_contact_name_error))
            return
        }
        if (phone.isEmpty()) {
            view.showError(context.getString(R.string.str_courier_contact_phone_error))
            return
        }
        view.returnContact(name, code, phone)
    }
}
