/*
 * Connects the contacts view to an interactor, which is built lazily on first access from this
 * presenter and the connection passed to the constructor.
 */
package zallevio.client.app.activity.passenger.view.contacts.presenter

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.passenger.view.contacts.interactor.TorriRioInteractor
import zallevio.client.app.activity.passenger.view.contacts.interfaces.TorriRioPresenter
import zallevio.client.app.activity.passenger.view.contacts.interfaces.TorriRioView

class TorriRioPresenterImpl(
    val view: TorriRioView,
    connection: IConnection,
) : TorriRioPresenter {

    val interactor by lazy {
        TorriRioInteractor(this, connection)
    }
}
