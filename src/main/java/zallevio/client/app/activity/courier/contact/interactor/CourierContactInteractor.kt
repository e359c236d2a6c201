/*
 * Holds the presenter and the connection for the courier-contact screen. It has no behavior of its
 * own.
 */
package zallevio.client.app.activity.courier.contact.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactPresenter

class CourierContactInteractor(
    val presenter: CourierContactPresenter,
    val connection: IConnection
)
