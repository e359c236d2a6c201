package zallevio.client.app.activity.history.complete.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.history.complete.interactor.CompleteDetailInteractor
import zallevio.client.app.activity.history.complete.interfaces.CompleteDetailPresenter
import zallevio.client.app.activity.history.complete.interfaces.CompleteDetailView

/**
 * [CompleteDetailPresenterImpl] responsible for handling the logic associated with the complete detail presenter
 */
class CompleteDetailPresenterImpl(val view: CompleteDetailView, iConnection: IConnection): CompleteDetailPresenter {
    /** Interactor created on first use */
    val interactor by lazy { CompleteDetailInteractor(this, iConnection) }
}
