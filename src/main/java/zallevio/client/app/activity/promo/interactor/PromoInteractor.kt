/*
 * Holds the promo presenter and connection; it defines no behaviour of its own.
 */
package zallevio.client.app.activity.promo.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.promo.interfaces.PromoPresenter

class PromoInteractor(
    val presenter: PromoPresenter, val connection: IConnection
) {

}
