package zallevio.client.app.activity.history.complete.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.history.complete.interfaces.CompleteDetailPresenter

/**
 * [CompleteDetailInteractor] responsible for interacting with the complete detail view
 * and handling interactions between the presenter and the connection
 */
class CompleteDetailInteractor(
    val presenter: CompleteDetailPresenter,
    val connection: IConnection
)
