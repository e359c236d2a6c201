/*
 * Links a HistoryView to a HistoryInteractor built from the given connection. loadAssignedHistory
 * hands the assigned-history request to the interactor's subHttpHistoryAssigned extension, so it
 * must be called from a coroutine.
 */
package zallevio.client.app.activity.history.history.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.history.history.interactor.HistoryInteractor
import zallevio.client.app.activity.history.history.interactor.subHttpHistoryAssigned
import zallevio.client.app.activity.history.history.interfaces.HistoryPresenter
import zallevio.client.app.activity.history.history.interfaces.HistoryView

class HistoryPresenterImpl(
    val view: HistoryView,
    connection: IConnection
) : HistoryPresenter {
    /**
     * Built on the first read of value, so constructing the presenter does no interactor work; the
     * interactor gets this presenter back as its owner.
     */
    internal val interactor = lazy { HistoryInteractor(this, connection) }

    // The interactor switches to the IO dispatcher itself
    suspend fun loadAssignedHistory() {
        interactor.value.subHttpHistoryAssigned()
    }
}
