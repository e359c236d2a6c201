/*
 * Holds the presenter and connection for the courier contacts screen, declaring no methods.
 */
package zallevio.client.app.activity.courier.contacts.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.courier.contacts.interfaces.CourierContactsPresenter

class CourierContactsInteractor(
    val presenter: CourierContactsPresenter,
    val connection: IConnection
) {
}
