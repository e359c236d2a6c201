/*
 * Holds the presenter and connection that the rate extension functions use.
 */
package zallevio.client.app.activity.rate.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.rate.interfaces.RatePresenter

class RateInteractor(val presenter: RatePresenter, val connection: IConnection)
