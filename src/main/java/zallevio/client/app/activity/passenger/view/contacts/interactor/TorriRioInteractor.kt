/*
 * Holds the contacts presenter and a connection side by side, and declares no behaviour of its
 * own.
 */
package zallevio.client.app.activity.passenger.view.contacts.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.passenger.view.contacts.interfaces.TorriRioPresenter

class TorriRioInteractor(
    val presenter: TorriRioPresenter,
    val connection: IConnection
)
