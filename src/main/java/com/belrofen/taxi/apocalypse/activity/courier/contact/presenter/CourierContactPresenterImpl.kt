/*
 * Checks courier contact input and reports the outcome to the view, either an error text for a
 * missing field or the accepted contact. The interactor is built lazily and validation does not
 * use it.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contact.presenter

import android.content.Context

import com.belrofen.taxi.apocalypse.activity.courier.contact.interactor.CourierContactInteractor
import com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces.CourierContactPresenter
import com.belrofen.taxi.apocalypse.activity.courier.contact.interfaces.CourierContactView

import nexus.client.logic.R

import pe.com.dorravio.connection.IConnection

class CourierContactPresenterImpl(
    private val context: Context,
    private val view: CourierContactView,
    iConnection: IConnection
) : CourierContactPresenter {

    private val interactor by lazy { CourierContactInteractor(this, iConnection) }

    /**
     * Name is checked before phone and the method stops at the first failure, so only one error
     * shows; with both empty, only the name error appears. The code argument is not checked, so an
     * empty code passes.
     */
    fun validateAndSubmit(name: String, code: String, phone: String) {
        if (name.isEmpty()) {
            view.viewError(context.getString(R.string.str_courier_contact_name_error))
            return
        }
        if (phone.isEmpty()) {
            view.viewError(context.getString(R.string.str_courier_contact_phone_error))
            return
        }
        view.onContactSelected(name, code, phone)
    }
}
