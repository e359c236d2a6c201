/*
 * Holds the presenter and the connection that this package's extension functions use for their
 * requests.
 */
package zallevio.client.app.activity.history.history.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.history.history.interfaces.HistoryPresenter

internal class HistoryInteractor(
    val presenter: HistoryPresenter,
    val connection: IConnection
)
