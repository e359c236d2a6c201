/*
 * Holds the presenter and connection that airport requests are sent through. It is created by the
 * presenter.
 */
package zallevio.client.app.activity.airport.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.airport.interfaces.AirportPresenter

@StabilityInferred(parameters = 0)
class AirportInteractor(
    val presenter: AirportPresenter,
    val connection: IConnection
)
