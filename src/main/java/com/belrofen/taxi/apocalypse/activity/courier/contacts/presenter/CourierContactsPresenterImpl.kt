/*
 * Links the contacts screen to its interactor: loadDialCode asks the interactor for the dial code
 * and passes it straight to the view's showCountryCode, all in the same call.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.presenter

import com.belrofen.taxi.apocalypse.activity.courier.contacts.interactor.CourierContactsInteractor
import com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces.CourierContactsPresenter
import com.belrofen.taxi.apocalypse.activity.courier.contacts.interfaces.CourierContactsView
import pe.com.dorravio.connection.IConnection

class CourierContactsPresenterImpl(
    private val view: CourierContactsView,
    iConnection: IConnection
) : CourierContactsPresenter {

    /**
     * Created on first use, and given this presenter and the connection.
     */
    private val interactor by lazy { CourierContactsInteractor(this, iConnection) }

    fun loadDialCode() {
        view.showCountryCode(interactor.getDialCode())
    }
}
