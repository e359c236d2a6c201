/*
 * Holds the courier presenter and connection but declares no methods of its own.
 */
package zallevio.client.app.activity.courier.detail.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.detail.interfaces.CourierPresenter

class CourierInteractor(
    private val presenter: CourierPresenter,
    private val connection: IConnection
)
