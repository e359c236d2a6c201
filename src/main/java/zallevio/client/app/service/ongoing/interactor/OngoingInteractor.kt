/*
 * Holds an ongoing-service presenter and an injected IConnection, which the request extension
 * sends its calls through.
 */
package zallevio.client.app.service.ongoing.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.service.ongoing.interfaces.OngoingPresenter

class OngoingInteractor(

    val presenter: OngoingPresenter,
    // IoC
    val connection: IConnection
) {


}
