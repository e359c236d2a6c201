/*
 * Holds the view and builds an OngoingInteractor on first read of interactor, passing itself and
 * the connection.
 */
package zallevio.client.app.service.ongoing.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.service.ongoing.interactor.OngoingInteractor
import zallevio.client.app.service.ongoing.interfaces.OngoingPresenter
import zallevio.client.app.service.ongoing.interfaces.OngoingView

class OngoingPresenterImpl(
    private val view: OngoingView,
    connection: IConnection
) : OngoingPresenter {
    val interactor by lazy { OngoingInteractor(this, connection) }
}
