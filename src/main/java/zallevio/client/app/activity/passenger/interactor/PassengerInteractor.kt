/*
 * Pairs the presenter with the connection that passenger request extension functions send through.
 */
package zallevio.client.app.activity.passenger.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.passenger.interfaces.PassengerPresenter

class PassengerInteractor(val presenter: PassengerPresenter,
    val connection: IConnection)
