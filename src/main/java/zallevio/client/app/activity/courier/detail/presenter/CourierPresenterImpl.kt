/*
 * Validates the courier form and reports the outcome to CourierView. When a field is missing, it
 * shows an error string from resources. Otherwise it passes a BeanBookingCourierInfo built from
 * the fields.
 */
package zallevio.client.app.activity.courier.detail.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.detail.interactor.CourierInteractor
import zallevio.client.app.activity.courier.detail.interfaces.CourierPresenter
import zallevio.client.app.activity.courier.detail.interfaces.CourierView
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo

class CourierPresenterImpl(
    private val context: Context,
    private val view: CourierView,
    connection: IConnection
) : CourierPresenter {

    /**
     * Lazy, so the interactor is created only on first access to this property, not when the
     * presenter is constructed.
     */
    private val interactor by lazy { CourierInteractor(this, connection) }

    /**
     * The contact is checked before the package, so with both missing only the contact error
     * shows; a full form goes back to the view.
     */
    fun submitCourier(
        firstName: String?,
        countryCode: String?,
        cellphone: String?,
        isReceiver: Boolean,
        packageInfo: String?
    ) {
        // Both null and empty count as missing, but a blank value such as a single space passes
        // this check.
        if (firstName.isNullOrEmpty() || countryCode.isNullOrEmpty() || cellphone.isNullOrEmpty()) {
            view.showError(context.getString(R.string.str_courier_contact_error))
        } else if (packageInfo.isNullOrEmpty()) {
            view.showError(context.getString(R.string.str_courier_package_error))
        } else {
            // The null checks above smart-cast all four strings to non-null. Arguments are passed
            // by position as cellphone, countryCode, firstName, isReceiver, packageInfo, so
            // reordering the bean's parameters would silently mix them up.
            view.showCourierInfo(BeanBookingCourierInfo(cellphone, countryCode, firstName, isReceiver, packageInfo))
        }
    }

}
