package zallevio.client.app.activity.costcenter.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.costcenter.interfaces.CostCenterPresenter

/**
 * Interactor for cost centers.
 * @param presenter Cost center presenter.
 * @param connection Connection.
 */
class CostCenterInteractor(val presenter: CostCenterPresenter,
                              val connection: IConnection)
