/*
 * Implements the airport presenter by holding a view and building its interactor on first use. The
 * interactor gets this presenter and the connection passed to the constructor.
 */
package zallevio.client.app.activity.airport.presenter

import androidx.compose.runtime.internal.StabilityInferred
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.airport.interactor.AirportInteractor
import zallevio.client.app.activity.airport.interfaces.AirportPresenter
import zallevio.client.app.activity.airport.interfaces.AirportView

@StabilityInferred(parameters = 0)
class AirlinePresenterImpl(
    private val view: AirportView,
    connection: IConnection
): AirportPresenter {
    /**
     * The lazy block creates the interactor once, on first access. It captures the constructor's
     * connection, which is not stored as a property.
     */
    val interactor by lazy { AirportInteractor(this, connection) }
}
