/*
 * Presenter for the courier detail screen. It loads the stored client for the view, and it checks
 * the courier form before building a BeanBookingCourierInfo from it. When a check fails, it shows
 * one localized error and stops. The contact fields are checked before the package text.
 */
package com.belrofen.taxi.apocalypse.activity.courier.detail.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.courier.detail.interactor.CourierInteractor
import com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces.CourierPresenter
import com.belrofen.taxi.apocalypse.activity.courier.detail.interfaces.CourierView
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.BeanBookingCourierInfo
import pe.com.dorravio.connection.IConnection

class CourierPresenterImpl(
    private val context: Context,
    private val view: CourierView,
    iConnection: IConnection
) : CourierPresenter
{

    // Lazy, so the interactor is only built when requestClient first needs it.
    private val interactor by lazy { CourierInteractor(this, iConnection) }

    fun requestClient(isReceiver: Boolean) {

        // The client may be null, and it is passed to the view unchanged together with the flag.
        val roomClient = interactor.getClient()
        view.showClient(roomClient, isReceiver)

    }

    fun submitCourier(
        firstName: String?,
        countryCode: String?,
        cellphone: String?,
        isReceiver: Boolean,
        packageInfo: String?
    ) {

        // Example: firstName "Ana", countryCode "" fails here with the contact error, so the
        // package text is never checked.
        if (firstName.isNullOrEmpty() || countryCode.isNullOrEmpty() || cellphone.isNullOrEmpty()) {

            val message = context.getString(R.string.str_courier_contact_error)
            view.showError(message)

            return

        }

        // Reached only when all three contact fields are non-empty.
        if (packageInfo.isNullOrEmpty()) {

            val message = context.getString(R.string.str_courier_package_error)
            view.showError(message)

            return

        }

        // The checks above guarantee that every text value copied here is non-null and non-empty.
        val courier = BeanBookingCourierInfo().apply {

            this.cellphone = cellphone
            this.countryCode = countryCode
            this.firstName = firstName
            this.isReceiver = isReceiver
            this.packageInfo = packageInfo

        }

        view.showCourierInfo(courier)

    }

}
