/*
 * Presenter for the courier contacts screen, keeping the view it drives and building its
 * interactor from the given connection.
 */
package zallevio.client.app.activity.courier.contacts.presenter

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.courier.contacts.interactor.CourierContactsInteractor
import zallevio.client.app.activity.courier.contacts.interfaces.CourierContactsPresenter
import zallevio.client.app.activity.courier.contacts.interfaces.CourierContactsView

class CourierContactsPresenterImpl(
    val view: CourierContactsView,
    connection: IConnection
): CourierContactsPresenter {

    /**
     * Built on first access with this presenter and the constructor's connection, which is
     * captured only for this.
     */
    val interactor by lazy { CourierContactsInteractor(this, connection) }
}
