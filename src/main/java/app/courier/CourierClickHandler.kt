/*
 * Handles clicks on the courier screen, with a fixed action code choosing what each click does.
 * Codes 0 and 1 set the role selection, and 2 and 3 open contact navigation only when the receiver
 * flag fits the code. Any other code checks the contact and package fields first, then passes a
 * filled BeanBookingCourierInfo to the presenter's view.
 */
package app.courier

import android.view.View
import androidx.work.impl.e
import zallevio.client.app.activity.courier.detail.view.ActCourier
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo

class CourierClickHandler(
    val courier: ActCourier,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The action picks the branch: 2 acts only while isReceiver is false and passes false, and
        // 3 acts only while it is true and passes true.
        when (action) {
            0 -> courier.applyRoleSelection(true)
            1 -> courier.applyRoleSelection(false)
            2 -> {
                if (!courier.isReceiver) {
                    courier.navigateCourierToContact(false)
                }
            }
            3 -> {
                if (courier.isReceiver) {
                    courier.navigateCourierToContact(true)
                }
            }
            else -> {
                val routeBinding = courier.binding
                val packageInfo = e.n(routeBinding.packageInfoInput)
                val actionViewModel = courier.presenter.value
                val contactFirstName = courier.contactName
                val contactCountryCode = courier.contactCountryCode
                val contactCellphone = courier.contactPhone
                val contactIsReceiver = courier.isReceiver
                val host = actionViewModel.context
                val bridgeIntent = actionViewModel.view
                // Contact fields are checked before the package field, so when both are missing
                // only the contact error appears; a null string and an empty string both count as
                // missing.
                if (contactFirstName.isNullOrEmpty()
                    || contactCountryCode.isNullOrEmpty()
                    || contactCellphone.isNullOrEmpty()
                ) {
                    bridgeIntent.showError(host.getString(R.string.str_courier_contact_error))
                } else if (packageInfo.isNullOrEmpty()) {
                    bridgeIntent.showError(host.getString(R.string.str_courier_package_error))
                } else {
                    // This is reached only when all four strings are non-empty, and it copies the
                    // current receiver flag.
                    bridgeIntent.showCourierInfo(BeanBookingCourierInfo().apply {
                        cellphone = contactCellphone
                        countryCode = contactCountryCode
                        firstName = contactFirstName
                        receiver = contactIsReceiver
                        this.packageInfo = packageInfo
                    })
                }
            }
        }
    }
}
