/*
 * Presenter for the cargo screen that keeps its view and builds its interactor lazily on first
 * access, passing itself and the connection.
 */
package zallevio.client.app.activity.cargo.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.cargo.interactor.CargoInteractor
import zallevio.client.app.activity.cargo.interfaces.CargoPresenter
import zallevio.client.app.activity.cargo.interfaces.CargoView

class CargoPresenterImpl(context: Context, private val view: CargoView, connection: IConnection) : CargoPresenter {
    val interactor by lazy { CargoInteractor(this, connection) }
}
